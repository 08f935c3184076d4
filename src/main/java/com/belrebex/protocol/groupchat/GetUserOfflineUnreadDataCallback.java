package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.groupstruct.GroupMsgUnreadInfo;
import java.util.ArrayList;

/**
 * Decodes the getUserOfflineUnreadData reply with GroupChatClient.__unpackGetUserOfflineUnreadData and hands the code and the decoded values to process.
 */
public abstract class GetUserOfflineUnreadDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<GroupMsgUnreadInfo> infos = new ArrayList<GroupMsgUnreadInfo>();
		int __ret = GroupChatClient.__unpackGetUserOfflineUnreadData(response, infos);
		process(__ret, infos);
	}
	
	protected abstract void process(int __ret, ArrayList<GroupMsgUnreadInfo> infos);
	
}
