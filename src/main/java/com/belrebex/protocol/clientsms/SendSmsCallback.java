package com.belrebex.protocol.clientsms;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the sendSms reply with ClientSmsClient.__unpackSendSms and hands its code to process.
 */
public abstract class SendSmsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ClientSmsClient.__unpackSendSms(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
