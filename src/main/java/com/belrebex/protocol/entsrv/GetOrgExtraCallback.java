package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgExtra reply with EntSrvClient.__unpackGetOrgExtra and hands the code and the decoded values to process.
 */
public abstract class GetOrgExtraCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		OrgExtraData data = new OrgExtraData();
		int __ret = EntSrvClient.__unpackGetOrgExtra(response, data);
		process(__ret, data);
	}
	
	protected abstract void process(int __ret, OrgExtraData data);
	
}
