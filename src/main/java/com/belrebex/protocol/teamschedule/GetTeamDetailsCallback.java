package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getTeamDetails reply with TeamScheduleClient.__unpackGetTeamDetails and hands the code and the decoded values to process.
 */
public abstract class GetTeamDetailsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<TeamDataDetail> returnValue = new ArrayList<TeamDataDetail>();
		int __ret = TeamScheduleClient.__unpackGetTeamDetails(response, returnValue);
		process(__ret, returnValue);
	}

	protected abstract void process(int __ret, ArrayList<TeamDataDetail> returnValue);

}
