package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyNick reply with GroupChatClient.__unpackModifyNick and hands its code to process.
 */
public abstract class ModifyNickCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackModifyNick(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
