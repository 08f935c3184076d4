/*
 * Response callback for the share-users request. __process passes a new StringHolder to
 * ContactsClient.__unpackNeedShareOrgDeptUsers, then calls process with the return code and the
 * holder's string value.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class NeedShareOrgDeptUsersCallback implements Callback {
	protected abstract void process(int errorCode, String key);
	
	@Override
	public void __process(ResponseNode p) {
		StringHolder shareKey = new StringHolder();
		int ret = ContactsClient.__unpackNeedShareOrgDeptUsers(p, shareKey);
		process(ret, shareKey.getValue());
	}
}
