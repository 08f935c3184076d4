package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the ackReadMsg reply with GroupChatClient.__unpackAckReadMsg and hands the code and the decoded values to process.
 */
public abstract class AckReadMsgCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<Long> errorIds = new ArrayList<Long>();
		int __ret = GroupChatClient.__unpackAckReadMsg(response, errorIds);
		process(__ret, errorIds);
	}
	
	protected abstract void process(int __ret, ArrayList<Long> errorIds);
	
}
