package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.TreeMap;

/**
 * Decodes the getOrgLogo reply with EntSrvClient.__unpackGetOrgLogo and hands the code and the decoded values to process.
 */
public abstract class GetOrgLogoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		EntAdminResult result = new EntAdminResult();
		TreeMap<Long, String> orgLogo = new TreeMap<Long, String>();
		int __ret = EntSrvClient.__unpackGetOrgLogo(response, result, orgLogo);
		process(__ret, result, orgLogo);
	}
	
	protected abstract void process(int __ret, EntAdminResult result, TreeMap<Long,String> orgLogo);
	
}
