package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.ref.StringRef;

/**
 * Decodes the getCheckCode reply with IMLoginClient.__unpackGetCheckCode and hands the code and the decoded values to process.
 */
public abstract class GetCheckCodeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringRef userId = new StringRef();
		int __ret = IMLoginClient.__unpackGetCheckCode(response, userId);
		process(__ret, userId.get());
	}
	
	protected abstract void process(int __ret, String userId);
	
}
