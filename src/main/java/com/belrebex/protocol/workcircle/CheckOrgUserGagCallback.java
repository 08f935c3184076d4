package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.OutValue;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the checkOrgUserGag reply with WorkCircleClient.__unpackCheckOrgUserGag and hands the code and the decoded values to process.
 */
public abstract class CheckOrgUserGagCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		OutValue gagStatus = new OutValue();
		int __ret = WorkCircleClient.__unpackCheckOrgUserGag(response, gagStatus);
		process(__ret, gagStatus.getValue());
	}

	protected abstract void process(int __ret, boolean gagStatus);

}
