package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delSingleChat reply with OfflineMsgClient.__unpackDelSingleChat and hands the code and the decoded values to process.
 */
public abstract class DelSingleChatCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OfflineMsgClient.__unpackDelSingleChat(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
