package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getAddLeaderboard reply with StepClient.__unpackGetAddLeaderboard and hands the code and the decoded status, res to process.
 */
public abstract class GetAddLeaderboardCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntHolder status = new IntHolder();
		Result res = new Result();
		int __ret = StepClient.__unpackGetAddLeaderboard(response, status, res);
		process(__ret, status, res);
	}
	
	protected abstract void process(int __ret, IntHolder status, Result res);
	
}
