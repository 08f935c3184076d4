package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the deleteVoteByCreator reply with VoteSrvClient.__unpackDeleteVoteByCreator and hands the code and the decoded values to process.
 */
public abstract class DeleteVoteByCreatorCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = VoteSrvClient.__unpackDeleteVoteByCreator(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
