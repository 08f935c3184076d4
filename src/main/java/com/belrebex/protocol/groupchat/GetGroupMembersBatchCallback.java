package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.protocol.groupstruct.GroupUser;
import java.util.ArrayList;

/**
 * Decodes the getGroupMembersBatch reply with GroupChatClient.__unpackGetGroupMembersBatch and hands the code and the decoded values to process.
 */
public abstract class GetGroupMembersBatchCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<GroupUser> add = new ArrayList<GroupUser>();
		IntHolder isfull = new IntHolder();
		int __ret = GroupChatClient.__unpackGetGroupMembersBatch(response, add, isfull);
		process(__ret, add, isfull.get());
	}
	
	protected abstract void process(int __ret, ArrayList<GroupUser> add, boolean isfull);
	
}
