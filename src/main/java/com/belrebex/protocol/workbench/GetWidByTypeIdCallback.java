package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getWidByTypeId reply with WorkBenchClient.__unpackGetWidByTypeId and hands the code and the decoded values to process.
 */
public abstract class GetWidByTypeIdCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder wId = new IdHolder();
		int __ret = WorkBenchClient.__unpackGetWidByTypeId(response, wId);
		process(__ret, wId.getValue());
	}

	protected abstract void process(int __ret, long wId);

}
