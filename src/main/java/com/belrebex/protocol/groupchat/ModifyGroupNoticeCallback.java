package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyGroupNotice reply with GroupChatClient.__unpackModifyGroupNotice and hands its code to process.
 */
public abstract class ModifyGroupNoticeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackModifyGroupNotice(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
