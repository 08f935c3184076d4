package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import java.util.ArrayList;

/**
 * Decodes the getStorageMsgByTime reply with GroupChatClient.__unpackGetStorageMsgByTime and hands the code and the decoded values to process.
 */
public abstract class GetStorageMsgByTimeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<GroupMsgInfo> msgs = new ArrayList<GroupMsgInfo>();
		int __ret = GroupChatClient.__unpackGetStorageMsgByTime(response, msgs);
		process(__ret, msgs);
	}
	
	protected abstract void process(int __ret, ArrayList<GroupMsgInfo> msgs);
	
}
