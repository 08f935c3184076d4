/*
 * Hands a getGroupUnreadMsgCount reply to process. GroupChatClient.__unpackGetGroupUnreadMsgCount
 * fills one list of per-group unread counts and one of display messages, and its return code is
 * passed first.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.groupstruct.GroupUnreadCount;
import com.belrebex.protocol.msgstruct.DisplayMessage;
import java.util.ArrayList;

/**
 * Decodes the getGroupUnreadMsgCount reply with GroupChatClient.__unpackGetGroupUnreadMsgCount and hands the code and the decoded values to process.
 */
public abstract class GetGroupUnreadMsgCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		// Both lists are new for each reply and are passed to process as the same objects the
		// unpack call filled.
		ArrayList<GroupUnreadCount> unreads = new ArrayList<GroupUnreadCount>();
		ArrayList<DisplayMessage> msgs = new ArrayList<DisplayMessage>();
		int __ret = GroupChatClient.__unpackGetGroupUnreadMsgCount(response, unreads, msgs);
		process(__ret, unreads, msgs);
	}
	
	protected abstract void process(int __ret, ArrayList<GroupUnreadCount> unreads, ArrayList<DisplayMessage> msgs);
	
}
