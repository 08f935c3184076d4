package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.BenchTypeId;

/**
 * Decodes the getTypeIdByWid reply with WorkBenchClient.__unpackGetTypeIdByWid and hands the code and the decoded values to process.
 */
public abstract class GetTypeIdByWidCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BenchTypeId typeIds = new BenchTypeId();
		int __ret = WorkBenchClient.__unpackGetTypeIdByWid(response, typeIds);
		process(__ret, typeIds);
	}

	protected abstract void process(int __ret, BenchTypeId typeIds);

}
