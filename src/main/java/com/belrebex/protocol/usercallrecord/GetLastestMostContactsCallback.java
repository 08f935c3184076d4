package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.phonemeeting.CallUser;

import java.util.ArrayList;

/**
 * Decodes the getLastestMostContacts reply with UserCallRecordClient.__unpackGetLastestMostContacts and hands the code and the decoded values to process.
 */
public abstract class GetLastestMostContactsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CallUser> users = new ArrayList<CallUser>();
		int __ret = UserCallRecordClient.__unpackGetLastestMostContacts(response, users);
		process(__ret, users);
	}

	protected abstract void process(int __ret, ArrayList<CallUser> users);

}
