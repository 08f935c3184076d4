/*
 * Delivers a getJoinedGroups reply to process. GroupChatClient.__unpackGetJoinedGroups fills a
 * flag holder, a list of groups and a long count holder, and process gets the returned code with
 * those values.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.protocol.groupstruct.GroupInfo;
import java.util.ArrayList;

/**
 * Decodes the getJoinedGroups reply with GroupChatClient.__unpackGetJoinedGroups and hands the code and the decoded values to process.
 */
public abstract class GetJoinedGroupsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntHolder isfull = new IntHolder();
		ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
		IdHolder cnt = new IdHolder();
		int __ret = GroupChatClient.__unpackGetJoinedGroups(response, isfull, groupInfos, cnt);
		// The holders are unwrapped in place, keeping the unpack call's order: flag, groups,
		// count.
		process(__ret, isfull.get(), groupInfos, cnt.get());
	}
	
	protected abstract void process(int __ret, boolean isfull, ArrayList<GroupInfo> groupInfos, long cnt);
	
}
