/*
 * Builds a fresh sorted map of lists and a separate list for each reply and lets the static unpack
 * call work on them. It then hands the same objects and the code to process without branching on
 * the code.
 */
package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getWorkBenchListByType reply with WorkBenchClient.__unpackGetWorkBenchListByType and hands the code and the decoded values to process.
 */
public abstract class GetWorkBenchListByTypeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		// TreeMap keeps the Long keys in ascending order, so iteration in process follows key
		// order.
		TreeMap<Long, ArrayList<WorkBenchDetail>> type = new TreeMap<Long, ArrayList<WorkBenchDetail>>();
		ArrayList<WorkBenchDetail> readeds = new ArrayList<WorkBenchDetail>();
		int __ret = WorkBenchClient.__unpackGetWorkBenchListByType(response, type, readeds);
		process(__ret, type, readeds);
	}

	protected abstract void process(int __ret, TreeMap<Long, ArrayList<WorkBenchDetail>> type, ArrayList<WorkBenchDetail> readeds);

}
