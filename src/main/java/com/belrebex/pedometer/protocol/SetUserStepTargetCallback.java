package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setUserStepTarget reply with StepClient.__unpackSetUserStepTarget and hands the code and the decoded res to process.
 */
public abstract class SetUserStepTargetCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		Result res = new Result();
		int __ret = StepClient.__unpackSetUserStepTarget(response, res);
		process(__ret, res);
	}
	
	protected abstract void process(int __ret, Result res);
	
}
