package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the destroyGroup reply with GroupChatClient.__unpackDestroyGroup and hands its code to process.
 */
public abstract class DestroyGroupCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackDestroyGroup(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
