package com.belrebex.protocol.verificationcode;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BoolRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the checkUserFirstLogin reply with VerificationCodeClient.__unpackCheckUserFirstLogin and hands the code and the decoded values to process.
 */
public abstract class CheckUserFirstLoginCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BoolRef isFirst = new BoolRef();
		int __ret = VerificationCodeClient.__unpackCheckUserFirstLogin(response, isFirst);
		process(__ret, isFirst.getValue());
	}

	protected abstract void process(int __ret, boolean isFirst);

}
