package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setUserJoinControl reply with GroupChatClient.__unpackSetUserJoinControl and hands its code to process.
 */
public abstract class SetUserJoinControlCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = GroupChatClient.__unpackSetUserJoinControl(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
