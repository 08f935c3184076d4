package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the exitContacts reply with EntSrvClient.__unpackExitContacts and hands the code and the decoded values to process.
 */
public abstract class ExitContactsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		EntAdminResult result = new EntAdminResult();
		int __ret = EntSrvClient.__unpackExitContacts(response, result);
		process(__ret, result);
	}
	
	protected abstract void process(int __ret, EntAdminResult result);
	
}
