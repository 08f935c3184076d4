package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;

/**
 * Decodes the getOrgTalkData reply with WorkCircleClient.__unpackGetOrgTalkData and hands the code and the decoded values to process.
 */
public abstract class GetOrgTalkDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		WorkCircleInfo workCircleInfo = new WorkCircleInfo();
		int __ret = WorkCircleClient.__unpackGetOrgTalkData(response, workCircleInfo);
		process(__ret, workCircleInfo);
	}

	protected abstract void process(int __ret, WorkCircleInfo workCircleInfo);

}
