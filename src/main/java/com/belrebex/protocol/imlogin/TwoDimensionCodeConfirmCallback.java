package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the twoDimensionCodeConfirm reply with IMLoginClient.__unpackTwoDimensionCodeConfirm and hands its code to process.
 */
public abstract class TwoDimensionCodeConfirmCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = IMLoginClient.__unpackTwoDimensionCodeConfirm(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
