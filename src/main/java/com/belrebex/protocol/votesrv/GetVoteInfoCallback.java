package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getVoteInfo reply with VoteSrvClient.__unpackGetVoteInfo and hands the code and the decoded values to process.
 */
public abstract class GetVoteInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		VoteDetail voteDetail = new VoteDetail();
		int __ret = VoteSrvClient.__unpackGetVoteInfo(response, voteDetail);
		process(__ret, voteDetail);
	}

	protected abstract void process(int __ret, VoteDetail voteDetail);

}
