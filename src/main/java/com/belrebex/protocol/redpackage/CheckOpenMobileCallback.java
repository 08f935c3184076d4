package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BoolHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the checkOpenMobile reply with RedPacketClient.__unpackCheckOpenMobile and hands the code and the decoded values to process.
 */
public abstract class CheckOpenMobileCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BoolHolder isValidMobile = new BoolHolder();
		BoolHolder isNewUser = new BoolHolder();
		int __ret = RedPacketClient.__unpackCheckOpenMobile(response, isValidMobile, isNewUser);
		process(__ret, isValidMobile.getValue(), isNewUser.getValue());
	}

	protected abstract void process(int __ret, boolean isValidMobile, boolean isNewUser);

}
