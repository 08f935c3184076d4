package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgTotalData reply with StepClient.__unpackGetOrgTotalData and hands the code and the decoded dataList to process.
 */
public abstract class GetOrgTotalDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StepDataList dataList = new StepDataList();
		int __ret = StepClient.__unpackGetOrgTotalData(response, dataList);
		process(__ret, dataList);
	}
	
	protected abstract void process(int __ret, StepDataList dataList);
	
}
