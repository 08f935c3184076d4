package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delTeamSchedule reply with TeamScheduleClient.__unpackDelTeamSchedule and hands the code and the decoded values to process.
 */
public abstract class DelTeamScheduleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TeamScheduleClient.__unpackDelTeamSchedule(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
