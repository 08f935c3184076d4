package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getPsnInfo reply with StepClient.__unpackGetPsnInfo and hands the code and the decoded info to process.
 */
public abstract class GetPsnInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StepPsnInfo info = new StepPsnInfo();
		int __ret = StepClient.__unpackGetPsnInfo(response, info);
		process(__ret, info);
	}
	
	protected abstract void process(int __ret, StepPsnInfo info);
	
}
