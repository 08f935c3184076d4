package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the closeScheduleShareWarn reply with ScheduleShareSrvClient.__unpackCloseScheduleShareWarn and hands the code and the decoded values to process.
 */
public abstract class CloseScheduleShareWarnCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ScheduleShareSrvClient.__unpackCloseScheduleShareWarn(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
