package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delOrgUserGag reply with WorkCircleClient.__unpackDelOrgUserGag and hands the code and the decoded values to process.
 */
public abstract class DelOrgUserGagCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = WorkCircleClient.__unpackDelOrgUserGag(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
