package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.OutValue;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgUserStatus reply with WorkCircleClient.__unpackGetOrgUserStatus and hands the code and the decoded values to process.
 */
public abstract class GetOrgUserStatusCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		OutValue gagStatus = new OutValue();
		OutValue shieldStatus = new OutValue();
		int __ret = WorkCircleClient.__unpackGetOrgUserStatus(response, gagStatus, shieldStatus);
		process(__ret, gagStatus.getValue(), shieldStatus.getValue());
	}

	protected abstract void process(int __ret, boolean gagStatus, boolean shieldStatus);

}
