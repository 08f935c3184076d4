package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delGroupChat reply with OfflineMsgClient.__unpackDelGroupChat and hands the code and the decoded values to process.
 */
public abstract class DelGroupChatCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OfflineMsgClient.__unpackDelGroupChat(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
