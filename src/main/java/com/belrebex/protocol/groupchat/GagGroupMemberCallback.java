package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the gagGroupMember reply with GroupChatClient.__unpackGagGroupMember and hands its code to process.
 */
public abstract class GagGroupMemberCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackGagGroupMember(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
