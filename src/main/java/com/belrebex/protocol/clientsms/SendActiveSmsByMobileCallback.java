package com.belrebex.protocol.clientsms;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the sendActiveSmsByMobile reply with ClientSmsClient.__unpackSendActiveSmsByMobile and hands its code to process.
 */
public abstract class SendActiveSmsByMobileCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ClientSmsClient.__unpackSendActiveSmsByMobile(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
