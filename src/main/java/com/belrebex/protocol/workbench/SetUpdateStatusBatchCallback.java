package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setUpdateStatusBatch reply with WorkBenchClient.__unpackSetUpdateStatusBatch and hands the code and the decoded values to process.
 */
public abstract class SetUpdateStatusBatchCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = WorkBenchClient.__unpackSetUpdateStatusBatch(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
