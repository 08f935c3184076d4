package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the verifyLoginCheckCode reply with IMLoginClient.__unpackVerifyLoginCheckCode and hands its code to process.
 */
public abstract class VerifyLoginCheckCodeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = IMLoginClient.__unpackVerifyLoginCheckCode(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
