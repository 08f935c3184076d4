package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the newGetOrgAdminByRole reply with OrgAdminClient.__unpackNewGetOrgAdminByRole and hands the code and the decoded values to process.
 */
public abstract class NewGetOrgAdminByRoleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<AdminCacheInfo> adminInfos = new ArrayList<AdminCacheInfo>();
		int __ret = OrgAdminClient.__unpackNewGetOrgAdminByRole(response, adminInfos);
		process(__ret, adminInfos);
	}

	protected abstract void process(int __ret, ArrayList<AdminCacheInfo> adminInfos);

}
