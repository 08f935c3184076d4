package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyGroupAt reply with GroupChatClient.__unpackModifyGroupAt and hands its code to process.
 */
public abstract class ModifyGroupAtCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackModifyGroupAt(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
