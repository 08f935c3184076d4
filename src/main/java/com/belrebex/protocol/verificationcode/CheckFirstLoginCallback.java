package com.belrebex.protocol.verificationcode;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BoolRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the checkFirstLogin reply with VerificationCodeClient.__unpackCheckFirstLogin and hands the code and the decoded values to process.
 */
public abstract class CheckFirstLoginCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BoolRef isFirst = new BoolRef();
		int __ret = VerificationCodeClient.__unpackCheckFirstLogin(response, isFirst);
		process(__ret, isFirst.getValue());
	}

	protected abstract void process(int __ret, boolean isFirst);

}
