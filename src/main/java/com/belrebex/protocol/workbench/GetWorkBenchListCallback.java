/*
 * Handles the reply through four containers, two keyed maps and two lists, all made new on each
 * call so nothing from an earlier reply can reach a later one. They go to the unpack call and then
 * to process in the same order, so the argument order of both calls must stay aligned.
 */
package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.Version;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getWorkBenchList reply with WorkBenchClient.__unpackGetWorkBenchList and hands the code and the decoded values to process.
 */
public abstract class GetWorkBenchListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, ArrayList<WorkBenchDetail>> notReaded = new TreeMap<Long, ArrayList<WorkBenchDetail>>();
		ArrayList<ContentDetail> readeds = new ArrayList<ContentDetail>();
		TreeMap<Long, Version> versionInfos = new TreeMap<Long, Version>();
		ArrayList<ContentDetail> readedOverfiles = new ArrayList<ContentDetail>();
		int __ret = WorkBenchClient.__unpackGetWorkBenchList(response, notReaded, readeds, versionInfos, readedOverfiles);
		// Called even when __ret reports a failure, so overrides should check it first.
		process(__ret, notReaded, readeds, versionInfos, readedOverfiles);
	}

	protected abstract void process(int __ret, TreeMap<Long, ArrayList<WorkBenchDetail>> notReaded, ArrayList<ContentDetail> readeds, TreeMap<Long, Version> versionInfos, ArrayList<ContentDetail> readedOverfiles);

}
