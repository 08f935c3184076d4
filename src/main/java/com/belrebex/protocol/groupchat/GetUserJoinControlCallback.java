package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntHolder;

/**
 * Decodes the getUserJoinControl reply with GroupChatClient.__unpackGetUserJoinControl and hands the code and the decoded values to process.
 */
public abstract class GetUserJoinControlCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntHolder open = new IntHolder();
		int __ret = GroupChatClient.__unpackGetUserJoinControl(response, open);
		process(__ret, open.get());
	}
	
	protected abstract void process(int __ret, boolean open);
	
}
