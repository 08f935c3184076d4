package com.belrebex.protocol.clientsms;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the sendActiveSmsByOrgId reply with ClientSmsClient.__unpackSendActiveSmsByOrgId and hands its code to process.
 */
public abstract class SendActiveSmsByOrgIdCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ClientSmsClient.__unpackSendActiveSmsByOrgId(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
