package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.msgstruct.ChatRecord;

import java.util.ArrayList;

/**
 * Decodes the getChatList reply with OfflineMsgClient.__unpackGetChatList and hands the code and the decoded values to process.
 */
public abstract class GetChatListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<ChatRecord> vecStruct = new ArrayList<ChatRecord>();
		IdHolder top = new IdHolder();
		int __ret = OfflineMsgClient.__unpackGetChatList(response, vecStruct, top);
		process(__ret, vecStruct, top.getValue());
	}

	protected abstract void process(int __ret, ArrayList<ChatRecord> vecStruct, long top);

}
