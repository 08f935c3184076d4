package com.belrebex.protocol.clientsms;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the sendInstallSms reply with ClientSmsClient.__unpackSendInstallSms and hands its code to process.
 */
public abstract class SendInstallSmsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ClientSmsClient.__unpackSendInstallSms(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
