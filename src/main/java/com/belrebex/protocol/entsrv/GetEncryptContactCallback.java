package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntRef;

/**
 * Decodes the getEncryptContact reply with EntSrvClient.__unpackGetEncryptContact and hands the code and the decoded values to process.
 */
public abstract class GetEncryptContactCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef res = new IntRef();
		EntAdminResult result = new EntAdminResult();
		int __ret = EntSrvClient.__unpackGetEncryptContact(response, res, result);
		process(__ret, res.get(), result);
	}
	
	protected abstract void process(int __ret, int res, EntAdminResult result);
	
}
