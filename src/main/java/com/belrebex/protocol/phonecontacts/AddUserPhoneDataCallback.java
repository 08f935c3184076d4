package com.belrebex.protocol.phonecontacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addUserPhoneData reply with PhoneContactsClient.__unpackAddUserPhoneData and hands the code and the decoded values to process.
 */
public abstract class AddUserPhoneDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = PhoneContactsClient.__unpackAddUserPhoneData(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
