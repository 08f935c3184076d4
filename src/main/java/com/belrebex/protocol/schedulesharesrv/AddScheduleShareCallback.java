package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addScheduleShare reply with ScheduleShareSrvClient.__unpackAddScheduleShare and hands the code and the decoded values to process.
 */
public abstract class AddScheduleShareCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ScheduleShareSrvClient.__unpackAddScheduleShare(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
