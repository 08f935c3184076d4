package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the makeASelection reply with VoteSrvClient.__unpackMakeASelection and hands the code and the decoded values to process.
 */
public abstract class MakeASelectionCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = VoteSrvClient.__unpackMakeASelection(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
