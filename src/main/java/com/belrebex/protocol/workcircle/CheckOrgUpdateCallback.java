package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.OutValue;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the checkOrgUpdate reply with WorkCircleClient.__unpackCheckOrgUpdate and hands the code and the decoded values to process.
 */
public abstract class CheckOrgUpdateCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		OutValue mtMeTalk = new OutValue();
		OutValue mtAtMe = new OutValue();
		OutValue mtAction = new OutValue();
		int __ret = WorkCircleClient.__unpackCheckOrgUpdate(response, mtMeTalk, mtAtMe, mtAction);
		process(__ret, mtMeTalk.getValue(), mtAtMe.getValue(), mtAction.getValue());
	}

	protected abstract void process(int __ret, boolean mtMeTalk, boolean mtAtMe, boolean mtAction);

}
