package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delScheduleShare reply with ScheduleShareSrvClient.__unpackDelScheduleShare and hands the code and the decoded values to process.
 */
public abstract class DelScheduleShareCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ScheduleShareSrvClient.__unpackDelScheduleShare(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
