package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the getAdminOrgs reply with ClientOrgAdminClient.__unpackGetAdminOrgs and hands the code and the decoded values to process.
 */
public abstract class GetAdminOrgsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, AdminCacheInfo> adminInfos = new TreeMap<Long, AdminCacheInfo>();
		int __ret = ClientOrgAdminClient.__unpackGetAdminOrgs(response, adminInfos);
		process(__ret, adminInfos);
	}

	protected abstract void process(int __ret, TreeMap<Long, AdminCacheInfo> adminInfos);

}
