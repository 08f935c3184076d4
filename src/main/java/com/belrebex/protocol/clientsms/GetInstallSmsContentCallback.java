package com.belrebex.protocol.clientsms;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.wrapper.MutableString;

/**
 * Decodes the getInstallSmsContent reply with ClientSmsClient.__unpackGetInstallSmsContent and hands the code and the decoded values to process.
 */
public abstract class GetInstallSmsContentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		MutableString __tc1 = new MutableString();
		int __ret = ClientSmsClient.__unpackGetInstallSmsContent(response, __tc1);
		process(__ret, __tc1.get());
	}
	
	protected abstract void process(int __ret, String tc1);
	
}
