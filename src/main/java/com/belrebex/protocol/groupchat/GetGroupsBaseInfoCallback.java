package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.groupstruct.GroupInfo;
import java.util.ArrayList;

/**
 * Decodes the getGroupsBaseInfo reply with GroupChatClient.__unpackGetGroupsBaseInfo and hands the code and the decoded values to process.
 */
public abstract class GetGroupsBaseInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<GroupInfo> pGroups = new ArrayList<GroupInfo>();
		ArrayList<Long> outGroupIds = new ArrayList<Long>();
		int __ret = GroupChatClient.__unpackGetGroupsBaseInfo(response, pGroups, outGroupIds);
		process(__ret, pGroups, outGroupIds);
	}
	
	protected abstract void process(int __ret, ArrayList<GroupInfo> pGroups, ArrayList<Long> outGroupIds);
	
}
