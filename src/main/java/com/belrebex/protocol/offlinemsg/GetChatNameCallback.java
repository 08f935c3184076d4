package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the getChatName reply with OfflineMsgClient.__unpackGetChatName and hands the code and the decoded values to process.
 */
public abstract class GetChatNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<String, String> name = new TreeMap<String, String>();
		TreeMap<Long, String> nck = new TreeMap<Long, String>();
		int __ret = OfflineMsgClient.__unpackGetChatName(response, name, nck);
		process(__ret, name, nck);
	}

	protected abstract void process(int __ret, TreeMap<String, String> name, TreeMap<Long, String> nck);

}
