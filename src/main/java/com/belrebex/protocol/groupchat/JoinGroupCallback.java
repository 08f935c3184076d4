package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the joinGroup reply with GroupChatClient.__unpackJoinGroup and hands its code to process.
 */
public abstract class JoinGroupCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackJoinGroup(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
