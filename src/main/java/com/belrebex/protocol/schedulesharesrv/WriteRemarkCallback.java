package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the writeRemark reply with ScheduleShareSrvClient.__unpackWriteRemark and hands the code and the decoded values to process.
 */
public abstract class WriteRemarkCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ScheduleShareSrvClient.__unpackWriteRemark(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
