package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the cancelScheduleShare reply with ScheduleShareSrvClient.__unpackCancelScheduleShare and hands the code and the decoded values to process.
 */
public abstract class CancelScheduleShareCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ScheduleShareSrvClient.__unpackCancelScheduleShare(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
