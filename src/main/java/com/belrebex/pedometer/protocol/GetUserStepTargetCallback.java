package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getUserStepTarget reply with StepClient.__unpackGetUserStepTarget and hands the code and the decoded target, res to process.
 */
public abstract class GetUserStepTargetCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder target = new IdHolder();
		Result res = new Result();
		int __ret = StepClient.__unpackGetUserStepTarget(response, target, res);
		process(__ret, target, res);
	}
	
	protected abstract void process(int __ret, IdHolder target, Result res);
	
}
