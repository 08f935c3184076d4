package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getTheAttendersByCreator reply with VoteSrvClient.__unpackGetTheAttendersByCreator and hands the code and the decoded values to process.
 */
public abstract class GetTheAttendersByCreatorCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<VoteUser> votedUsers = new ArrayList<VoteUser>();
		ArrayList<VoteUser> notVotedUsers = new ArrayList<VoteUser>();
		int __ret = VoteSrvClient.__unpackGetTheAttendersByCreator(response, votedUsers, notVotedUsers);
		process(__ret, votedUsers, notVotedUsers);
	}

	protected abstract void process(int __ret, ArrayList<VoteUser> votedUsers, ArrayList<VoteUser> notVotedUsers);

}
