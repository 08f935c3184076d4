package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the verifyCheckCode reply with IMLoginClient.__unpackVerifyCheckCode and hands its code to process.
 */
public abstract class VerifyCheckCodeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = IMLoginClient.__unpackVerifyCheckCode(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
