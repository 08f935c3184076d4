package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.UserRosterInfo;

import java.util.TreeMap;

/**
 * Decodes the getUserRosterByTime reply with WorkBenchClient.__unpackGetUserRosterByTime and hands the code and the decoded values to process.
 */
public abstract class GetUserRosterByTimeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, UserRosterInfo> data = new TreeMap<Long, UserRosterInfo>();
		int __ret = WorkBenchClient.__unpackGetUserRosterByTime(response, data);
		process(__ret, data);
	}

	protected abstract void process(int __ret, TreeMap<Long, UserRosterInfo> data);

}
