package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the createScheduleShare reply with ScheduleShareSrvClient.__unpackCreateScheduleShare and hands the code and the decoded values to process.
 */
public abstract class CreateScheduleShareCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder shareId = new IdHolder();
		int __ret = ScheduleShareSrvClient.__unpackCreateScheduleShare(response, shareId);
		process(__ret, shareId.getValue());
	}

	protected abstract void process(int __ret, long shareId);

}
