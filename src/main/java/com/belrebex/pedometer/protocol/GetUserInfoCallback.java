package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getUserInfo reply with StepClient.__unpackGetUserInfo and hands the code and the decoded info, res to process.
 */
public abstract class GetUserInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StepUserInfo info = new StepUserInfo();
		Result res = new Result();
		int __ret = StepClient.__unpackGetUserInfo(response, info, res);
		process(__ret, info, res);
	}
	
	protected abstract void process(int __ret, StepUserInfo info, Result res);
	
}
