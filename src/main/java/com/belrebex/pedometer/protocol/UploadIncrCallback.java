package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the uploadIncr reply with StepClient.__unpackUploadIncr and hands the code to process.
 */
public abstract class UploadIncrCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = StepClient.__unpackUploadIncr(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
