package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

/**
 * Decodes the createTeam reply with TeamScheduleClient.__unpackCreateTeam and hands the code and the decoded values to process.
 */
public abstract class CreateTeamCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder teamId = new IdHolder();
		ArrayList<TeamScheduleUser> users = new ArrayList<TeamScheduleUser>();
		int __ret = TeamScheduleClient.__unpackCreateTeam(response, teamId, users);
		process(__ret, teamId.getValue(), users);
	}

	protected abstract void process(int __ret, long teamId, ArrayList<TeamScheduleUser> users);

}
