package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getUserTeamSchedules reply with WorkBenchClient.__unpackGetUserTeamSchedules and hands the code and the decoded values to process.
 */
public abstract class GetUserTeamSchedulesCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, ArrayList<WorkBenchDetail>> schedules = new TreeMap<Long, ArrayList<WorkBenchDetail>>();
		int __ret = WorkBenchClient.__unpackGetUserTeamSchedules(response, schedules);
		process(__ret, schedules);
	}

	protected abstract void process(int __ret, TreeMap<Long, ArrayList<WorkBenchDetail>> schedules);

}
