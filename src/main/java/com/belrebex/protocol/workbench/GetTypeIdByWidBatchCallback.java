package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.BenchTypeId;

import java.util.TreeMap;

/**
 * Decodes the getTypeIdByWidBatch reply with WorkBenchClient.__unpackGetTypeIdByWidBatch and hands the code and the decoded values to process.
 */
public abstract class GetTypeIdByWidBatchCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, BenchTypeId> typeIds = new TreeMap<Long, BenchTypeId>();
		int __ret = WorkBenchClient.__unpackGetTypeIdByWidBatch(response, typeIds);
		process(__ret, typeIds);
	}

	protected abstract void process(int __ret, TreeMap<Long, BenchTypeId> typeIds);

}
