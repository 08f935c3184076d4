package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delUserInfo reply with EntSrvClient.__unpackDelUserInfo and hands the code and the decoded values to process.
 */
public abstract class DelUserInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		EntAdminResult result = new EntAdminResult();
		int __ret = EntSrvClient.__unpackDelUserInfo(response, result);
		process(__ret, result);
	}
	
	protected abstract void process(int __ret, EntAdminResult result);
	
}
