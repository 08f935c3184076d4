package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setOrgUserGag reply with WorkCircleClient.__unpackSetOrgUserGag and hands the code and the decoded values to process.
 */
public abstract class SetOrgUserGagCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = WorkCircleClient.__unpackSetOrgUserGag(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
