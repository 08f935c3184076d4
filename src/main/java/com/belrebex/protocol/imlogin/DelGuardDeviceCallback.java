package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delGuardDevice reply with IMLoginClient.__unpackDelGuardDevice and hands its code to process.
 */
public abstract class DelGuardDeviceCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = IMLoginClient.__unpackDelGuardDevice(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
