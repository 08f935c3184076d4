package com.belrebex.protocol.msgcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the ackReadMsg reply with SingleChatClient.__unpackAckReadMsg and hands its code to process.
 */
public abstract class AckReadMsgCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = SingleChatClient.__unpackAckReadMsg(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
