package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setAddLeaderboard reply with StepClient.__unpackSetAddLeaderboard and hands the code and the decoded res to process.
 */
public abstract class SetAddLeaderboardCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		Result res = new Result();
		int __ret = StepClient.__unpackSetAddLeaderboard(response, res);
		process(__ret, res);
	}
	
	protected abstract void process(int __ret, Result res);
	
}
