package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the updateOrgDeptAdmin reply with OrgAdminClient.__unpackUpdateOrgDeptAdmin and hands the code and the decoded values to process.
 */
public abstract class UpdateOrgDeptAdminCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrgAdminClient.__unpackUpdateOrgDeptAdmin(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
