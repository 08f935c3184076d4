/*
 * Response callback for the check-based user query. __process passes an empty OrgUsers list to
 * ContactsClient.__unpackGetUsersByCheck, then forwards the return code and the list to process.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUsersByCheckCallback implements Callback {
	protected abstract void process(int errorCode, ArrayList<OrgUsers> orgUsersList);
	
	@Override
	public void __process(ResponseNode p) {
		ArrayList<OrgUsers> orgUsersList = new ArrayList<OrgUsers>();
		int ret = ContactsClient.__unpackGetUsersByCheck(p, orgUsersList);
		process(ret, orgUsersList);
	}
}
