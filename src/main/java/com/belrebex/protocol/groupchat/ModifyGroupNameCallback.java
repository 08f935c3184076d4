package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyGroupName reply with GroupChatClient.__unpackModifyGroupName and hands its code to process.
 */
public abstract class ModifyGroupNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackModifyGroupName(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
