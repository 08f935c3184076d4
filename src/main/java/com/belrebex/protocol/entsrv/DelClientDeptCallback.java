package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delClientDept reply with EntSrvClient.__unpackDelClientDept and hands the code and the decoded values to process.
 */
public abstract class DelClientDeptCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		EntAdminResult result = new EntAdminResult();
		int __ret = EntSrvClient.__unpackDelClientDept(response, result);
		process(__ret, result);
	}
	
	protected abstract void process(int __ret, EntAdminResult result);
	
}
