package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyPasswd reply with IMLoginClient.__unpackModifyPasswd and hands its code to process.
 */
public abstract class ModifyPasswdCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = IMLoginClient.__unpackModifyPasswd(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
