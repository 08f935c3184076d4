package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getGuardDevice reply with IMLoginClient.__unpackGetGuardDevice and hands the code and the decoded values to process.
 */
public abstract class GetGuardDeviceCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<GuardDevice> devices = new ArrayList<GuardDevice>();
		int __ret = IMLoginClient.__unpackGetGuardDevice(response, devices);
		process(__ret, devices);
	}
	
	protected abstract void process(int __ret, ArrayList<GuardDevice> devices);
	
}
