/*
 * Response callback for user info. __process passes an empty user list to
 * ContactsClient.__unpackGetUserInfo, then hands the return code and that list to process.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserInfoCallback implements Callback {
	protected abstract void process(int errorCode, ArrayList<User> userList);
	
	@Override
	public void __process(ResponseNode p) {
		ArrayList<User> userList = new ArrayList<User>();
		int ret = ContactsClient.__unpackGetUserInfo(p, userList);
		process(ret, userList);
	}
}
