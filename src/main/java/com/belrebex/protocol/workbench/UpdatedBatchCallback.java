package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the updatedBatch reply with WorkBenchClient.__unpackUpdatedBatch and hands the code and the decoded values to process.
 */
public abstract class UpdatedBatchCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = WorkBenchClient.__unpackUpdatedBatch(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
