package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the clearGroupUnreadMsgCount reply with GroupChatClient.__unpackClearGroupUnreadMsgCount and hands its code to process.
 */
public abstract class ClearGroupUnreadMsgCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackClearGroupUnreadMsgCount(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
