package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the registUser reply with IMLoginClient.__unpackRegistUser and hands its code to process.
 */
public abstract class RegistUserCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = IMLoginClient.__unpackRegistUser(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
