package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the uploadStepByTime reply with StepClient.__unpackUploadStepByTime and hands the code to process.
 */
public abstract class UploadStepByTimeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = StepClient.__unpackUploadStepByTime(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
