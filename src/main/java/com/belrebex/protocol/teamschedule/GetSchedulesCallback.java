/*
 * Adapts a getSchedules reply for subclasses: the response is read into a fresh key-sorted map of
 * schedule lists and a fresh remark list, and process receives the status code together with those
 * same objects.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getSchedules reply with TeamScheduleClient.__unpackGetSchedules and hands the code and the decoded values to process.
 */
public abstract class GetSchedulesCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, ArrayList<WorkBenchDetail>> schedules = new TreeMap<Long, ArrayList<WorkBenchDetail>>();
		ArrayList<TeamRemarkDetail> remarks = new ArrayList<TeamRemarkDetail>();
		int __ret = TeamScheduleClient.__unpackGetSchedules(response, schedules, remarks);
		// process is called for every response, whatever __ret holds, so handling a failed code is
		// left to the subclass.
		process(__ret, schedules, remarks);
	}

	protected abstract void process(int __ret, TreeMap<Long, ArrayList<WorkBenchDetail>> schedules, ArrayList<TeamRemarkDetail> remarks);

}
