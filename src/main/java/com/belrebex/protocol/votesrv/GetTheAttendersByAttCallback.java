package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getTheAttendersByAtt reply with VoteSrvClient.__unpackGetTheAttendersByAtt and hands the code and the decoded values to process.
 */
public abstract class GetTheAttendersByAttCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<VoteUser> users = new ArrayList<VoteUser>();
		int __ret = VoteSrvClient.__unpackGetTheAttendersByAtt(response, users);
		process(__ret, users);
	}

	protected abstract void process(int __ret, ArrayList<VoteUser> users);

}
