/*
 * Adapts a vote-history response for subclasses: __process creates an empty list, passes it with
 * the response to VoteSrvClient's unpacker, then calls process with the returned code and that
 * same list.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetVoteListInHistoryCallback implements Callback {
	@Override
	public void __process(ResponseNode responseNode) {
		ArrayList<VoteOutline> voteDetails = new ArrayList<VoteOutline>(); 
		int __ret = VoteSrvClient.__unpackGetVoteListInHistory(responseNode, voteDetails);
		process(__ret, voteDetails);
	}
	protected abstract void process(int __ret ,ArrayList<VoteOutline> voteDetails);
}
