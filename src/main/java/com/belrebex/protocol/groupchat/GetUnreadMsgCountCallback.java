/*
 * Subclasses receive the reply through process, and each call to __process fills a fresh pair of
 * containers through GroupChatClient.__unpackGetUnreadMsgCount.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupUnreadCount;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getUnreadMsgCount reply with GroupChatClient.__unpackGetUnreadMsgCount and hands the code and the decoded values to process.
 */
public abstract class GetUnreadMsgCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<GroupUnreadCount> unreads = new ArrayList<GroupUnreadCount>();
		// TreeMap keeps the Long keys in ascending order, so process sees the messages sorted by
		// key.
		TreeMap<Long,  GroupMsgInfo> msgs = new TreeMap<Long, GroupMsgInfo>();
		int __ret = GroupChatClient.__unpackGetUnreadMsgCount(response, unreads, msgs);
		// process runs for every code, including failures, so it must check __ret before relying
		// on the containers.
		process(__ret, unreads, msgs);
	}
	
	protected abstract void process(int __ret, ArrayList<GroupUnreadCount> unreads, TreeMap<Long, GroupMsgInfo> msgs);
	
}
