package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import java.util.ArrayList;

/**
 * Decodes the getGroupMsg reply with GroupChatClient.__unpackGetGroupMsg and hands the code and the decoded values to process.
 */
public abstract class GetGroupMsgCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<GroupMsgInfo> msgs = new ArrayList<GroupMsgInfo>();
		IntHolder hasmore = new IntHolder();
		int __ret = GroupChatClient.__unpackGetGroupMsg(response, msgs, hasmore);
		process(__ret, msgs, hasmore.get());
	}
	
	protected abstract void process(int __ret, ArrayList<GroupMsgInfo> msgs, boolean hasmore);
	
}
