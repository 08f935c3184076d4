package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.BenchTypeId;

import java.util.ArrayList;

/**
 * Decodes the getEventUnreadCount reply with WorkBenchClient.__unpackGetEventUnreadCount and hands the code and the decoded values to process.
 */
public abstract class GetEventUnreadCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<BenchTypeId> typeIds = new ArrayList<BenchTypeId>();
		int __ret = WorkBenchClient.__unpackGetEventUnreadCount(response, typeIds);
		process(__ret, typeIds);
	}

	protected abstract void process(int __ret, ArrayList<BenchTypeId> typeIds);

}
