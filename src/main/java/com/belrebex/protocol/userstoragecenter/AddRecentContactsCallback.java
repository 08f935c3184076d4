package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addRecentContacts reply with UserStorageCenterClient.__unpackAddRecentContacts and hands the code and the decoded values to process.
 */
public abstract class AddRecentContactsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = UserStorageCenterClient.__unpackAddRecentContacts(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
