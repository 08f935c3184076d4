package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyGroupJoinOnlyAdmin reply with GroupChatClient.__unpackModifyGroupJoinOnlyAdmin and hands its code to process.
 */
public abstract class ModifyGroupJoinOnlyAdminCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackModifyGroupJoinOnlyAdmin(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
