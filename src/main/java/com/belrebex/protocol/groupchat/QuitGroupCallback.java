package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the quitGroup reply with GroupChatClient.__unpackQuitGroup and hands its code to process.
 */
public abstract class QuitGroupCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackQuitGroup(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
