package com.belrebex.protocol.clockstat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.TreeMap;

/**
 * Decodes the getTeamStatByDayBatch reply with ClockStatClient.__unpackGetTeamStatByDayBatch and hands the code and the decoded values to process.
 */
public abstract class GetTeamStatByDayBatchCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, TeamStat> results = new TreeMap<Long, TeamStat>();
		int __ret = ClockStatClient.__unpackGetTeamStatByDayBatch(response, results);
		process(__ret, results);
	}
	
	protected abstract void process(int __ret, TreeMap<Long,TeamStat> results);
	
}
