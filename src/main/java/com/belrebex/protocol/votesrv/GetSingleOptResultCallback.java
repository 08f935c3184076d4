package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getSingleOptResult reply with VoteSrvClient.__unpackGetSingleOptResult and hands the code and the decoded values to process.
 */
public abstract class GetSingleOptResultCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<VoteUser> users = new ArrayList<VoteUser>();
		int __ret = VoteSrvClient.__unpackGetSingleOptResult(response, users);
		process(__ret, users);
	}

	protected abstract void process(int __ret, ArrayList<VoteUser> users);

}
