package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgAdminByAdminId reply with OrgAdminClient.__unpackGetOrgAdminByAdminId and hands the code and the decoded values to process.
 */
public abstract class GetOrgAdminByAdminIdCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		AdminCacheInfo adminInfo = new AdminCacheInfo();
		int __ret = OrgAdminClient.__unpackGetOrgAdminByAdminId(response, adminInfo);
		process(__ret, adminInfo);
	}

	protected abstract void process(int __ret, AdminCacheInfo adminInfo);

}
