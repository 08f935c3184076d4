package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delSchedule reply with TaskClient.__unpackDelSchedule and hands the code and the decoded values to process.
 */
public abstract class DelScheduleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TaskClient.__unpackDelSchedule(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
