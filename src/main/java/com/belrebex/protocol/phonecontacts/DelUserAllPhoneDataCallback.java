package com.belrebex.protocol.phonecontacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delUserAllPhoneData reply with PhoneContactsClient.__unpackDelUserAllPhoneData and hands the code and the decoded values to process.
 */
public abstract class DelUserAllPhoneDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = PhoneContactsClient.__unpackDelUserAllPhoneData(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
