package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IdHolder;

/**
 * Decodes the passJoinApply reply with GroupChatClient.__unpackPassJoinApply and hands the code and the decoded values to process.
 */
public abstract class PassJoinApplyCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder error = new IdHolder();
		int __ret = GroupChatClient.__unpackPassJoinApply(response, error);
		process(__ret, error.get());
	}
	
	protected abstract void process(int __ret, long error);
	
}
