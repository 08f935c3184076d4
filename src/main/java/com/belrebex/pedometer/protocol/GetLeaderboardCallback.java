package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getLeaderboard reply with StepClient.__unpackGetLeaderboard and hands the code and the decoded dataList, res to process.
 */
public abstract class GetLeaderboardCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StepDataList dataList = new StepDataList();
		Result res = new Result();
		int __ret = StepClient.__unpackGetLeaderboard(response, dataList, res);
		process(__ret, dataList, res);
	}
	
	protected abstract void process(int __ret, StepDataList dataList, Result res);
	
}
