package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntHolder;
import java.util.ArrayList;

/**
 * Decodes the getGroupMsgUnreadList reply with GroupChatClient.__unpackGetGroupMsgUnreadList and hands the code and the decoded values to process.
 */
public abstract class GetGroupMsgUnreadListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<String> userIds = new ArrayList<String>();
		IntHolder hasmore = new IntHolder();
		int __ret = GroupChatClient.__unpackGetGroupMsgUnreadList(response, userIds, hasmore);
		process(__ret, userIds, hasmore.get());
	}
	
	protected abstract void process(int __ret, ArrayList<String> userIds, boolean hasmore);
	
}
