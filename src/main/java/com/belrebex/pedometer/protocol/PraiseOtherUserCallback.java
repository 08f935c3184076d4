package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the praiseOtherUser reply with StepClient.__unpackPraiseOtherUser and hands the code and the decoded res to process.
 */
public abstract class PraiseOtherUserCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		Result res = new Result();
		int __ret = StepClient.__unpackPraiseOtherUser(response, res);
		process(__ret, res);
	}
	
	protected abstract void process(int __ret, Result res);
	
}
