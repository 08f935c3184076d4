package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getMobileType reply with EntSrvClient.__unpackGetMobileType and hands the code and the decoded values to process.
 */
public abstract class GetMobileTypeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		MobileType mobileType = new MobileType();
		EntAdminResult result = new EntAdminResult();
		int __ret = EntSrvClient.__unpackGetMobileType(response, mobileType, result);
		process(__ret, mobileType, result);
	}
	
	protected abstract void process(int __ret, MobileType mobileType, EntAdminResult result);
	
}
