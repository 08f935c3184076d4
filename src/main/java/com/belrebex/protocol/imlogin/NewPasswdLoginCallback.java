package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the newPasswdLogin reply with IMLoginClient.__unpackNewPasswdLogin and hands the code and the decoded values to process.
 */
public abstract class NewPasswdLoginCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		LoginStruct loginStruct = new LoginStruct();
		int __ret = IMLoginClient.__unpackNewPasswdLogin(response, loginStruct);
		process(__ret, loginStruct);
	}
	
	protected abstract void process(int __ret, LoginStruct loginStruct);
	
}
