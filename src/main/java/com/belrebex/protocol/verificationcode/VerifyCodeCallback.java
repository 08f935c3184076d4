package com.belrebex.protocol.verificationcode;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BoolRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the verifyCode reply with VerificationCodeClient.__unpackVerifyCode and hands the code and the decoded values to process.
 */
public abstract class VerifyCodeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BoolRef result = new BoolRef();
		int __ret = VerificationCodeClient.__unpackVerifyCode(response, result);
		process(__ret, result.getValue());
	}

	protected abstract void process(int __ret, boolean result);

}
