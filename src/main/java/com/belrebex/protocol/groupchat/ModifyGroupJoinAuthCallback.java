package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyGroupJoinAuth reply with GroupChatClient.__unpackModifyGroupJoinAuth and hands its code to process.
 */
public abstract class ModifyGroupJoinAuthCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackModifyGroupJoinAuth(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
