package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addWorkBench reply with WorkBenchClient.__unpackAddWorkBench and hands the code and the decoded values to process.
 */
public abstract class AddWorkBenchCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder newId = new IdHolder();
		int __ret = WorkBenchClient.__unpackAddWorkBench(response, newId);
		process(__ret, newId.getValue());
	}

	protected abstract void process(int __ret, long newId);

}
