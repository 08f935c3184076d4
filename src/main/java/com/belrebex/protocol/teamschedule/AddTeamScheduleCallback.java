package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ConflictInfo;

/**
 * Decodes the addTeamSchedule reply with TeamScheduleClient.__unpackAddTeamSchedule and hands the code and the decoded values to process.
 */
public abstract class AddTeamScheduleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder scheduleId = new IdHolder();
		ConflictInfo conflictInfo = new ConflictInfo();
		int __ret = TeamScheduleClient.__unpackAddTeamSchedule(response, scheduleId, conflictInfo);
		process(__ret, scheduleId.getValue(), conflictInfo);
	}

	protected abstract void process(int __ret, long scheduleId, ConflictInfo conflictInfo);

}
