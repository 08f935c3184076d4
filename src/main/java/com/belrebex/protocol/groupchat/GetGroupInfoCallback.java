/*
 * Unpacks a getGroupInfo reply through GroupChatClient.__unpackGetGroupInfo into a group record, a
 * deletion flag and lists of added and deleted members. It then calls process with the returned
 * code and these values.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.protocol.groupstruct.GroupRenewInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import java.util.ArrayList;

/**
 * Decodes the getGroupInfo reply with GroupChatClient.__unpackGetGroupInfo and hands the code and the decoded values to process.
 */
public abstract class GetGroupInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		GroupRenewInfo group = new GroupRenewInfo();
		IntHolder isDelete = new IntHolder();
		ArrayList<GroupUser> add = new ArrayList<GroupUser>();
		ArrayList<GroupUser> delete = new ArrayList<GroupUser>();
		int __ret = GroupChatClient.__unpackGetGroupInfo(response, group, isDelete, add, delete);
		// isDelete is held in an IntHolder, yet it reaches process as a boolean, because the
		// result of its get is passed straight into the boolean parameter.
		process(__ret, group, isDelete.get(), add, delete);
	}
	
	protected abstract void process(int __ret, GroupRenewInfo group, boolean isDelete, ArrayList<GroupUser> add, ArrayList<GroupUser> delete);
	
}
