package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getDeptInfoDetail reply with EntSrvClient.__unpackGetDeptInfoDetail and hands the code and the decoded values to process.
 */
public abstract class GetDeptInfoDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		EntAdminResult result = new EntAdminResult();
		ClientDeptInfo dept = new ClientDeptInfo();
		int __ret = EntSrvClient.__unpackGetDeptInfoDetail(response, result, dept);
		process(__ret, result, dept);
	}
	
	protected abstract void process(int __ret, EntAdminResult result, ClientDeptInfo dept);
	
}
