/*
 * Turns a newGetWorkBenchList response into typed results. It builds empty containers, lets
 * WorkBenchClient.__unpackNewGetWorkBenchList fill them and return a code, then passes the code
 * and those same container instances to the subclass's process.
 */
package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the newGetWorkBenchList reply with WorkBenchClient.__unpackNewGetWorkBenchList and hands the code and the decoded values to process.
 */
public abstract class NewGetWorkBenchListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		// The keys are Long in a TreeMap, so process sees the entries in ascending key order.
		TreeMap<Long, ArrayList<WorkBenchDetail>> notRead = new TreeMap<Long, ArrayList<WorkBenchDetail>>();
		ArrayList<WorkBenchDetail> shareNotReads = new ArrayList<WorkBenchDetail>();
		ArrayList<ContentDetail> reads = new ArrayList<ContentDetail>();
		int __ret = WorkBenchClient.__unpackNewGetWorkBenchList(response, notRead, shareNotReads, reads);
		process(__ret, notRead, shareNotReads, reads);
	}

	protected abstract void process(int __ret, TreeMap<Long, ArrayList<WorkBenchDetail>> notRead, ArrayList<WorkBenchDetail> shareNotReads, ArrayList<ContentDetail> reads);

}
