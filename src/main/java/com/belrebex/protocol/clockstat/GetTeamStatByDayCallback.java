/*
 * New TeamStat, TreeMap and ResultHolder objects are made for each response, so no decoded values
 * carry over from one reply to the next.
 */
package com.belrebex.protocol.clockstat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.TreeMap;

/**
 * Decodes the getTeamStatByDay reply with ClockStatClient.__unpackGetTeamStatByDay and hands the code and the decoded values to process.
 */
public abstract class GetTeamStatByDayCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TeamStat teamStat = new TeamStat();
		TreeMap<Integer, String> perStat = new TreeMap<Integer, String>();
		com.belrebex.component.aace.holder.ResultHolder finish = new com.belrebex.component.aace.holder.ResultHolder();
		int __ret = ClockStatClient.__unpackGetTeamStatByDay(response, teamStat, perStat, finish);
		// process is called whatever __ret is, so implementations should check it before relying
		// on teamStat, perStat or finish. finish is unwrapped from its holder with get().
		process(__ret, teamStat, perStat, finish.get());
	}
	
	protected abstract void process(int __ret, TeamStat teamStat, TreeMap<Integer,String> perStat, boolean finish);
	
}
