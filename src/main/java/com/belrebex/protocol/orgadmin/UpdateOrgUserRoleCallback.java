package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the updateOrgUserRole reply with OrgAdminClient.__unpackUpdateOrgUserRole and hands the code and the decoded values to process.
 */
public abstract class UpdateOrgUserRoleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrgAdminClient.__unpackUpdateOrgUserRole(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
