/*
 * Adapts an in-progress vote list response for subclasses: __process creates an empty list, hands
 * it with the response to VoteSrvClient.__unpackGetVoteListInProgress, then calls process with the
 * returned code and that list.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetVoteListInProgressCallback implements Callback {
	@Override
	public void __process(ResponseNode responseNode) {
		ArrayList<VoteOutline> inProgressUnfCount = new ArrayList<VoteOutline>(); 
		int __ret = VoteSrvClient.__unpackGetVoteListInProgress(responseNode, inProgressUnfCount);
		process(__ret, inProgressUnfCount);
	}
	protected abstract void process(int __ret ,ArrayList<VoteOutline> inProgressUnfCount);
}
