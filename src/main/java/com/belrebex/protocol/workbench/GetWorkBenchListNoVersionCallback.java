/*
 * Follows the same decode-then-dispatch path with one sorted map, two lists and no version map.
 * Each reply gets new, empty containers that are shared by the unpack call and process.
 */
package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getWorkBenchListNoVersion reply with WorkBenchClient.__unpackGetWorkBenchListNoVersion and hands the code and the decoded values to process.
 */
public abstract class GetWorkBenchListNoVersionCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, ArrayList<WorkBenchDetail>> data = new TreeMap<Long, ArrayList<WorkBenchDetail>>();
		ArrayList<ContentDetail> reads = new ArrayList<ContentDetail>();
		ArrayList<ContentDetail> newContents = new ArrayList<ContentDetail>();
		// Argument order must match the unpack signature: map first, then reads, then newContents.
		// Swapping the two lists would still compile but mix them up.
		int __ret = WorkBenchClient.__unpackGetWorkBenchListNoVersion(response, data, reads, newContents);
		process(__ret, data, reads, newContents);
	}

	protected abstract void process(int __ret, TreeMap<Long, ArrayList<WorkBenchDetail>> data, ArrayList<ContentDetail> reads, ArrayList<ContentDetail> newContents);

}
