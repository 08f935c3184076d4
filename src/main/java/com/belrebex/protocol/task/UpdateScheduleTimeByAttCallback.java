package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the updateScheduleTimeByAtt reply with TaskClient.__unpackUpdateScheduleTimeByAtt and hands the code and the decoded values to process.
 */
public abstract class UpdateScheduleTimeByAttCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TaskClient.__unpackUpdateScheduleTimeByAtt(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
