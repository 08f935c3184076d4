package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getOrgAdminByRole reply with OrgAdminClient.__unpackGetOrgAdminByRole and hands the code and the decoded values to process.
 */
public abstract class GetOrgAdminByRoleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long,ArrayList<AdminCacheInfo>> orgAdminMap = new TreeMap<Long,ArrayList<AdminCacheInfo>>();
		int __ret = OrgAdminClient.__unpackGetOrgAdminByRole(response, orgAdminMap);
		process(__ret, orgAdminMap);
	}

	protected abstract void process(int __ret, TreeMap<Long,ArrayList<AdminCacheInfo>> orgAdminMap);

}
