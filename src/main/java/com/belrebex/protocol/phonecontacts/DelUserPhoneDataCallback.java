package com.belrebex.protocol.phonecontacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delUserPhoneData reply with PhoneContactsClient.__unpackDelUserPhoneData and hands the code and the decoded values to process.
 */
public abstract class DelUserPhoneDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = PhoneContactsClient.__unpackDelUserPhoneData(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
