package com.belrebex.protocol.msgcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the clearUnreadMsgCount reply with SingleChatClient.__unpackClearUnreadMsgCount and hands its code to process.
 */
public abstract class ClearUnreadMsgCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = SingleChatClient.__unpackClearUnreadMsgCount(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
