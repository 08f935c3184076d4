package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the checkUserMobile reply with UserStorageCenterClient.__unpackCheckUserMobile and hands the code and the decoded values to process.
 */
public abstract class CheckUserMobileCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = UserStorageCenterClient.__unpackCheckUserMobile(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
