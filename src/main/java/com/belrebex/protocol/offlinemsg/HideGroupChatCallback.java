package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the hideGroupChat reply with OfflineMsgClient.__unpackHideGroupChat and hands the code and the decoded values to process.
 */
public abstract class HideGroupChatCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OfflineMsgClient.__unpackHideGroupChat(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
