package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setGroupMute reply with GroupChatClient.__unpackSetGroupMute and hands its code to process.
 */
public abstract class SetGroupMuteCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackSetGroupMute(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
