/*
 * Bridges an async getOrgActiveInfo reply to subclass code: each call builds new holders and a new
 * list, lets OrgStatsClient fill them, and unwraps the two ints before process runs.
 */
package com.belrebex.protocol.orgstats;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getOrgActiveInfo reply with OrgStatsClient.__unpackGetOrgActiveInfo and hands the code and the decoded values to process.
 */
public abstract class GetOrgActiveInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef activeMemberCount = new IntRef();
		IntRef totalMemberCount = new IntRef();
		ArrayList<Integer> takeSignStatus = new ArrayList<Integer>();
		int __ret = OrgStatsClient.__unpackGetOrgActiveInfo(response, activeMemberCount, totalMemberCount, takeSignStatus);
		// process gets these even with a nonzero code; values decoded before a failure are kept,
		// the rest stay at the holders' initial state, and the list may be partly filled.
		process(__ret, activeMemberCount.getValue(), totalMemberCount.getValue(), takeSignStatus);
	}

	protected abstract void process(int __ret, int activeMemberCount, int totalMemberCount, ArrayList<Integer> takeSignStatus);

}
