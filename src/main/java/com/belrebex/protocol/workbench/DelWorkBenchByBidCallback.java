package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delWorkBenchByBid reply with WorkBenchClient.__unpackDelWorkBenchByBid and hands the code and the decoded values to process.
 */
public abstract class DelWorkBenchByBidCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = WorkBenchClient.__unpackDelWorkBenchByBid(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
