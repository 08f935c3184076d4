package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the passJoinInvite reply with GroupChatClient.__unpackPassJoinInvite and hands its code to process.
 */
public abstract class PassJoinInviteCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackPassJoinInvite(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
