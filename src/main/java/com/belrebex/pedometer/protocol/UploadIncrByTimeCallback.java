package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the uploadIncrByTime reply with StepClient.__unpackUploadIncrByTime and hands the code to process.
 */
public abstract class UploadIncrByTimeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = StepClient.__unpackUploadIncrByTime(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
