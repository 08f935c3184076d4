package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the kickoutMembers reply with GroupChatClient.__unpackKickoutMembers and hands its code to process.
 */
public abstract class KickoutMembersCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackKickoutMembers(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
