package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ContentDetail;

import java.util.ArrayList;

/**
 * Decodes the getAppScheduleByMs reply with WorkBenchClient.__unpackGetAppScheduleByMs and hands the code and the decoded values to process.
 */
public abstract class GetAppScheduleByMsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<ContentDetail> schedules = new ArrayList<ContentDetail>();
		int __ret = WorkBenchClient.__unpackGetAppScheduleByMs(response, schedules);
		process(__ret, schedules);
	}

	protected abstract void process(int __ret, ArrayList<ContentDetail> schedules);

}
