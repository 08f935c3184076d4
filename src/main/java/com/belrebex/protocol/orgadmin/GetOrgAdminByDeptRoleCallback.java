package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getOrgAdminByDeptRole reply with ClientOrgAdminClient.__unpackGetOrgAdminByDeptRole and hands the code and the decoded values to process.
 */
public abstract class GetOrgAdminByDeptRoleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<AdminCacheInfo> adminInfo = new ArrayList<AdminCacheInfo>();
		int __ret = ClientOrgAdminClient.__unpackGetOrgAdminByDeptRole(response, adminInfo);
		process(__ret, adminInfo);
	}

	protected abstract void process(int __ret, ArrayList<AdminCacheInfo> adminInfo);

}
