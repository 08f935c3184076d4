package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.groupstruct.GroupInfo;

/**
 * Decodes the getGroupBaseInfo reply with GroupChatClient.__unpackGetGroupBaseInfo and hands the code and the decoded values to process.
 */
public abstract class GetGroupBaseInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		GroupInfo pGroup = new GroupInfo();
		int __ret = GroupChatClient.__unpackGetGroupBaseInfo(response, pGroup);
		process(__ret, pGroup);
	}
	
	protected abstract void process(int __ret, GroupInfo pGroup);
	
}
