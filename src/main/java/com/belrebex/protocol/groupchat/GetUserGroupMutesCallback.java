package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getUserGroupMutes reply with GroupChatClient.__unpackGetUserGroupMutes and hands the code and the decoded values to process.
 */
public abstract class GetUserGroupMutesCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<Long> groupIds = new ArrayList<Long>();
		int __ret = GroupChatClient.__unpackGetUserGroupMutes(response, groupIds);
		process(__ret, groupIds);
	}
	
	protected abstract void process(int __ret, ArrayList<Long> groupIds);
	
}
