/*
 * Creates empty path, key and md5 holders, lets VoteSrvClient.__unpackExportVoteInfo fill them
 * from the reply, and passes the return code and the three held values to the subclass's process.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.MutableValue;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.wrapper.MutableString;

/**
 * Decodes the exportVoteInfo reply with VoteSrvClient.__unpackExportVoteInfo and hands the code and the decoded values to process.
 */
public abstract class ExportVoteInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		MutableString path = new MutableString();
		MutableString key = new MutableString();
		MutableValue md5 = new MutableValue();
		// When the code is nonzero the unpack can return before setting any holder, so process
		// should read __ret before trusting the strings.
		int __ret = VoteSrvClient.__unpackExportVoteInfo(response, path, key, md5);
		process(__ret, path.getValue(), key.getValue(), md5.getValue());
	}

	protected abstract void process(int __ret, String path, String key, String md5);

}
