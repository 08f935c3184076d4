package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the sevenDay reply with StepClient.__unpackSevenDay and hands the code and the decoded data to process.
 */
public abstract class SevenDayCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StepWeekData data = new StepWeekData();
		int __ret = StepClient.__unpackSevenDay(response, data);
		process(__ret, data);
	}
	
	protected abstract void process(int __ret, StepWeekData data);
	
}
