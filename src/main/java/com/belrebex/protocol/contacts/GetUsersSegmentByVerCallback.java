/*
 * Response callback for a versioned user segment. __process passes an empty user list and a
 * BoolHolder to ContactsClient.__unpackGetUsersSegmentByVer, then calls process with the return
 * code, the list and the holder's value.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BoolHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUsersSegmentByVerCallback implements Callback {
	protected abstract void process(int errorCode, ArrayList<User> userList, boolean moreBool);
	
	@Override
	public void __process(ResponseNode p) {
		ArrayList<User> userList = new ArrayList<User>();
		BoolHolder more = new BoolHolder();
		int ret = ContactsClient.__unpackGetUsersSegmentByVer(p, userList, more);
		process(ret, userList, more.getValue());
	}
}
