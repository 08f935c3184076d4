package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getScheduleDetail reply with TeamScheduleClient.__unpackGetScheduleDetail and hands the code and the decoded values to process.
 */
public abstract class GetScheduleDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TeamScheduleInfo info = new TeamScheduleInfo();
		int __ret = TeamScheduleClient.__unpackGetScheduleDetail(response, info);
		process(__ret, info);
	}

	protected abstract void process(int __ret, TeamScheduleInfo info);

}
