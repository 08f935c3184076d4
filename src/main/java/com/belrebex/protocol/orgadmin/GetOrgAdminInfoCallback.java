package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getOrgAdminInfo reply with ClientOrgAdminClient.__unpackGetOrgAdminInfo and hands the code and the decoded values to process.
 */
public abstract class GetOrgAdminInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Long, ArrayList<AdminCacheInfo>> info = new TreeMap<Long, ArrayList<AdminCacheInfo>>();
		int __ret = ClientOrgAdminClient.__unpackGetOrgAdminInfo(response, info);
		process(__ret, info);
	}

	protected abstract void process(int __ret, TreeMap<Long, ArrayList<AdminCacheInfo>> info);

}
