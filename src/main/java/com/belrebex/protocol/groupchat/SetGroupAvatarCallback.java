package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setGroupAvatar reply with GroupChatClient.__unpackSetGroupAvatar and hands its code to process.
 */
public abstract class SetGroupAvatarCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackSetGroupAvatar(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
