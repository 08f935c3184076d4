package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the psnInfo reply with StepClient.__unpackPsnInfo and hands the code to process.
 */
public abstract class PsnInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = StepClient.__unpackPsnInfo(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
