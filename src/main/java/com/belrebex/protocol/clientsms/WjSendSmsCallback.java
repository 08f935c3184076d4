package com.belrebex.protocol.clientsms;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the wjSendSms reply with ClientSmsClient.__unpackWjSendSms and hands its code to process.
 */
public abstract class WjSendSmsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ClientSmsClient.__unpackWjSendSms(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
