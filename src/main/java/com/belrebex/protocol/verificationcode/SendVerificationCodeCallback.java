package com.belrebex.protocol.verificationcode;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the sendVerificationCode reply with VerificationCodeClient.__unpackSendVerificationCode and hands the code and the decoded values to process.
 */
public abstract class SendVerificationCodeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = VerificationCodeClient.__unpackSendVerificationCode(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
