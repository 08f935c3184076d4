package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.ref.StringRef;

/**
 * Decodes the scanTwoDimensionCode reply with IMLoginClient.__unpackScanTwoDimensionCode and hands the code and the decoded values to process.
 */
public abstract class ScanTwoDimensionCodeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringRef result = new StringRef();
		int __ret = IMLoginClient.__unpackScanTwoDimensionCode(response, result);
		process(__ret, result.get());
	}
	
	protected abstract void process(int __ret, String result);
	
}
