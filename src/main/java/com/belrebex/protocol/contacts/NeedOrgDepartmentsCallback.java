/*
 * Response callback for the org-departments request. __process passes a new IdHolder to
 * ContactsClient.__unpackNeedOrgDepartments, then calls process with the return code and the
 * holder's long value.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class NeedOrgDepartmentsCallback implements Callback {
	protected abstract void process(int errorCode, long version);
	
	@Override
	public void __process(ResponseNode p) {
		IdHolder version = new IdHolder();
		int ret = ContactsClient.__unpackNeedOrgDepartments(p, version);
		process(ret, version.getValue());
	}
}
