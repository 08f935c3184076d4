package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyGroupBida reply with GroupChatClient.__unpackModifyGroupBida and hands its code to process.
 */
public abstract class ModifyGroupBidaCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackModifyGroupBida(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
