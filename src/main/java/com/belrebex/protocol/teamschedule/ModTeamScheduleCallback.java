package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ConflictInfo;

/**
 * Decodes the modTeamSchedule reply with TeamScheduleClient.__unpackModTeamSchedule and hands the code and the decoded values to process.
 */
public abstract class ModTeamScheduleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ConflictInfo conflictInfo = new ConflictInfo();
		int __ret = TeamScheduleClient.__unpackModTeamSchedule(response, conflictInfo);
		process(__ret, conflictInfo);
	}

	protected abstract void process(int __ret, ConflictInfo conflictInfo);

}
