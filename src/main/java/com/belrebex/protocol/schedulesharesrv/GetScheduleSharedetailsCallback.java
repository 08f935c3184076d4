package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the getScheduleSharedetails reply with ScheduleShareSrvClient.__unpackGetScheduleSharedetails and hands the code and the decoded values to process.
 */
public abstract class GetScheduleSharedetailsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long,ScheduleShareInfo> infos = new TreeMap<Long,ScheduleShareInfo>();
		int __ret = ScheduleShareSrvClient.__unpackGetScheduleSharedetails(response, infos);
		process(__ret, infos);
	}

	protected abstract void process(int __ret, TreeMap<Long,ScheduleShareInfo> infos);

}
