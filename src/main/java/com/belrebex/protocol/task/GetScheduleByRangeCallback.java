package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getScheduleByRange reply with TaskClient.__unpackGetScheduleByRange and hands the code and the decoded values to process.
 */
public abstract class GetScheduleByRangeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<ScheduleDetail> list = new ArrayList<ScheduleDetail>();
		int __ret = TaskClient.__unpackGetScheduleByRange(response, list);
		process(__ret, list);
	}

	protected abstract void process(int __ret, ArrayList<ScheduleDetail> list);

}
