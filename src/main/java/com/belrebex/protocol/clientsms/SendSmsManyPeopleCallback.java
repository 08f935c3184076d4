package com.belrebex.protocol.clientsms;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the sendSmsManyPeople reply with ClientSmsClient.__unpackSendSmsManyPeople and hands its code to process.
 */
public abstract class SendSmsManyPeopleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ClientSmsClient.__unpackSendSmsManyPeople(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
