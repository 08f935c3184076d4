package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getDailyDataList reply with StepClient.__unpackGetDailyDataList and hands the code and the decoded dataList, res to process.
 */
public abstract class GetDailyDataListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<DayData> dataList = new ArrayList<DayData>();
		Result res = new Result();
		int __ret = StepClient.__unpackGetDailyDataList(response, dataList, res);
		process(__ret, dataList, res);
	}
	
	protected abstract void process(int __ret, ArrayList<DayData> dataList, Result res);
	
}
