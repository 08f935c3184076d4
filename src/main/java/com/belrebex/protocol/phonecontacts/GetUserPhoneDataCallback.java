package com.belrebex.protocol.phonecontacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getUserPhoneData reply with PhoneContactsClient.__unpackGetUserPhoneData and hands the code and the decoded values to process.
 */
public abstract class GetUserPhoneDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<UserPhoneInfo> l = new ArrayList<UserPhoneInfo>();
		int __ret = PhoneContactsClient.__unpackGetUserPhoneData(response, l);
		process(__ret, l);
	}

	protected abstract void process(int __ret, ArrayList<UserPhoneInfo> l);

}
