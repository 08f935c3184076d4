package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the getGroupChatName reply with OfflineMsgClient.__unpackGetGroupChatName and hands the code and the decoded values to process.
 */
public abstract class GetGroupChatNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, String> nck = new TreeMap<Long, String>();
		int __ret = OfflineMsgClient.__unpackGetGroupChatName(response, nck);
		process(__ret, nck);
	}

	protected abstract void process(int __ret, TreeMap<Long, String> nck);

}
