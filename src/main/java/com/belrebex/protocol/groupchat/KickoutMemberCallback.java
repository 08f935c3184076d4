package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the kickoutMember reply with GroupChatClient.__unpackKickoutMember and hands its code to process.
 */
public abstract class KickoutMemberCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackKickoutMember(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
