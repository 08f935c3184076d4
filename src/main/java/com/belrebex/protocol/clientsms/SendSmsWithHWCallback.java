package com.belrebex.protocol.clientsms;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the sendSmsWithHW reply with ClientSmsClient.__unpackSendSmsWithHW and hands its code to process.
 */
public abstract class SendSmsWithHWCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ClientSmsClient.__unpackSendSmsWithHW(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
