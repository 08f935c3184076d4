/*
 * Response callback for user info with departments. __process passes an empty user list and an
 * empty TreeMap to ContactsClient.__unpackGetUserInfoAndDept, then gives process the return code
 * and both containers.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class GetUserInfoAndDeptCallback implements Callback {
	protected abstract void process(int errorCode, ArrayList<User> userList, TreeMap<Long, String> orgMap);
	
	@Override
	public void __process(ResponseNode p) {
		ArrayList<User> userList = new ArrayList<User>();
		TreeMap<Long, String> orgMap = new TreeMap<Long, String>();
		int ret = ContactsClient.__unpackGetUserInfoAndDept(p, userList, orgMap);
		process(ret, userList, orgMap);
	}
}
