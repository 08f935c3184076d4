package com.belrebex.protocol.verificationcode;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BoolRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the verifyUserPassword reply with VerificationCodeClient.__unpackVerifyUserPassword and hands the code and the decoded values to process.
 */
public abstract class VerifyUserPasswordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BoolRef flag = new BoolRef();
		int __ret = VerificationCodeClient.__unpackVerifyUserPassword(response, flag);
		process(__ret, flag.getValue());
	}

	protected abstract void process(int __ret, boolean flag);

}
