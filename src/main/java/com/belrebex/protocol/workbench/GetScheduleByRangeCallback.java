/*
 * Each reply gets its own new list and sorted map. Both go through the static unpack call and
 * then, as the same objects, into process, so the subclass sees whatever the unpack step left in
 * them.
 */
package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.OtherScheduleInfo;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getScheduleByRange reply with WorkBenchClient.__unpackGetScheduleByRange and hands the code and the decoded values to process.
 */
public abstract class GetScheduleByRangeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<ContentDetail> remindNotsdelids = new ArrayList<ContentDetail>();
		TreeMap<Long, OtherScheduleInfo> othersSchedule = new TreeMap<Long, OtherScheduleInfo>();
		// The code is not checked here, and process runs for every reply, so an override should
		// test __ret before using the containers.
		int __ret = WorkBenchClient.__unpackGetScheduleByRange(response, remindNotsdelids, othersSchedule);
		process(__ret, remindNotsdelids, othersSchedule);
	}

	protected abstract void process(int __ret, ArrayList<ContentDetail> remindNotsdelids, TreeMap<Long, OtherScheduleInfo> othersSchedule);

}
