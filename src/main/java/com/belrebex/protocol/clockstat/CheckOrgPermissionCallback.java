package com.belrebex.protocol.clockstat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the checkOrgPermission reply with ClockStatClient.__unpackCheckOrgPermission and hands the code and the decoded values to process.
 */
public abstract class CheckOrgPermissionCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		com.belrebex.component.aace.holder.ResultHolder isCreator = new com.belrebex.component.aace.holder.ResultHolder();
		int __ret = ClockStatClient.__unpackCheckOrgPermission(response, isCreator);
		process(__ret, isCreator.get());
	}
	
	protected abstract void process(int __ret, boolean isCreator);
	
}
