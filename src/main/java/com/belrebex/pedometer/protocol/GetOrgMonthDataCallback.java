package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgMonthData reply with StepClient.__unpackGetOrgMonthData and hands the code and the decoded dataList to process.
 */
public abstract class GetOrgMonthDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StepDataList dataList = new StepDataList();
		int __ret = StepClient.__unpackGetOrgMonthData(response, dataList);
		process(__ret, dataList);
	}
	
	protected abstract void process(int __ret, StepDataList dataList);
	
}
