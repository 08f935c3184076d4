/*
 * Response callback for user org names. __process passes an empty UserOrgName list to
 * ContactsClient.__unpackGetUserOrgNameInfo, then hands the return code and that list to process.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserOrgNameInfoCallback implements Callback {
	protected abstract void process(int errorCode, ArrayList<UserOrgName> userOrgNameList);
	
	@Override
	public void __process(ResponseNode p) {
		ArrayList<UserOrgName> userOrgNameList = new ArrayList<UserOrgName>();
		int ret = ContactsClient.__unpackGetUserOrgNameInfo(p, userOrgNameList);
		process(ret, userOrgNameList);
	}
}
