package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the getSingleChatName reply with OfflineMsgClient.__unpackGetSingleChatName and hands the code and the decoded values to process.
 */
public abstract class GetSingleChatNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<String, String> name = new TreeMap<String, String>();
		int __ret = OfflineMsgClient.__unpackGetSingleChatName(response, name);
		process(__ret, name);
	}

	protected abstract void process(int __ret, TreeMap<String, String> name);

}
