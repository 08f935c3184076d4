package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyGroupBackMask reply with GroupChatClient.__unpackModifyGroupBackMask and hands its code to process.
 */
public abstract class ModifyGroupBackMaskCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackModifyGroupBackMask(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
