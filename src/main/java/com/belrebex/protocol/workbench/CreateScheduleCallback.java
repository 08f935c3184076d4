package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the createSchedule reply with WorkBenchClient.__unpackCreateSchedule and hands the code and the decoded values to process.
 */
public abstract class CreateScheduleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder creatRemindId = new IdHolder();
		int __ret = WorkBenchClient.__unpackCreateSchedule(response, creatRemindId);
		process(__ret, creatRemindId.getValue());
	}

	protected abstract void process(int __ret, long creatRemindId);

}
