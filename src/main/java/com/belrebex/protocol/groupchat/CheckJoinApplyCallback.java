/*
 * Delivers a checkJoinApply reply to process. GroupChatClient.__unpackCheckJoinApply fills a long
 * holder named error and a list of join applications, and its returned code goes to process beside
 * them.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.protocol.groupstruct.JoinGroupApplyInfo;
import java.util.ArrayList;

/**
 * Decodes the checkJoinApply reply with GroupChatClient.__unpackCheckJoinApply and hands the code and the decoded values to process.
 */
public abstract class CheckJoinApplyCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder error = new IdHolder();
		ArrayList<JoinGroupApplyInfo> applys = new ArrayList<JoinGroupApplyInfo>();
		int __ret = GroupChatClient.__unpackCheckJoinApply(response, error, applys);
		// The long is read from the holder after unpacking, so process receives the decoded value
		// and not the holder.
		process(__ret, error.get(), applys);
	}
	
	protected abstract void process(int __ret, long error, ArrayList<JoinGroupApplyInfo> applys);
	
}
