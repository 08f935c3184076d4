package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delOrgAdminRole reply with ClientOrgAdminClient.__unpackDelOrgAdminRole and hands the code and the decoded values to process.
 */
public abstract class DelOrgAdminRoleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ClientOrgAdminClient.__unpackDelOrgAdminRole(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
