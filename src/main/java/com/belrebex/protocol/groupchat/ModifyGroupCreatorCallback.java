package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyGroupCreator reply with GroupChatClient.__unpackModifyGroupCreator and hands its code to process.
 */
public abstract class ModifyGroupCreatorCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackModifyGroupCreator(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
