package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getPraiseMeList reply with StepClient.__unpackGetPraiseMeList and hands the code and the decoded dataList, res to process.
 */
public abstract class GetPraiseMeListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<StepPraiseMe> dataList = new ArrayList<StepPraiseMe>();
		Result res = new Result();
		int __ret = StepClient.__unpackGetPraiseMeList(response, dataList, res);
		process(__ret, dataList, res);
	}
	
	protected abstract void process(int __ret, ArrayList<StepPraiseMe> dataList, Result res);
	
}
