package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getScheduleSharedetail reply with ScheduleShareSrvClient.__unpackGetScheduleSharedetail and hands the code and the decoded values to process.
 */
public abstract class GetScheduleSharedetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ScheduleShareInfo info = new ScheduleShareInfo();
		int __ret = ScheduleShareSrvClient.__unpackGetScheduleSharedetail(response, info);
		process(__ret, info);
	}

	protected abstract void process(int __ret, ScheduleShareInfo info);

}
