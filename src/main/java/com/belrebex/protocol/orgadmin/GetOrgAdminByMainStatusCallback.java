package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgAdminByMainStatus reply with OrgAdminClient.__unpackGetOrgAdminByMainStatus and hands the code and the decoded values to process.
 */
public abstract class GetOrgAdminByMainStatusCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		AdminCacheInfo adminInfo = new AdminCacheInfo();
		int __ret = OrgAdminClient.__unpackGetOrgAdminByMainStatus(response, adminInfo);
		process(__ret, adminInfo);
	}

	protected abstract void process(int __ret, AdminCacheInfo adminInfo);

}
