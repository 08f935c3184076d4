package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.MutableLong;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the createNewVote reply with VoteSrvClient.__unpackCreateNewVote and hands the code and the decoded values to process.
 */
public abstract class CreateNewVoteCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		MutableLong voteId = new MutableLong();
		MutableLong createTime = new MutableLong();
		int __ret = VoteSrvClient.__unpackCreateNewVote(response, voteId, createTime);
		process(__ret, voteId.getValue(), createTime.getValue());
	}

	protected abstract void process(int __ret, long voteId, long createTime);

}
