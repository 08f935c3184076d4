package com.belrebex.protocol.msgcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the sendMsg reply with SingleChatClient.__unpackSendMsg and hands the code and the decoded values to process.
 */
public abstract class SendMsgCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder msgId = new IdHolder();
		IdHolder time = new IdHolder();
		int __ret = SingleChatClient.__unpackSendMsg(response, msgId, time);
		process(__ret, msgId.get(), time.get());
	}
	
	protected abstract void process(int __ret, long msgId, long time);
	
}
