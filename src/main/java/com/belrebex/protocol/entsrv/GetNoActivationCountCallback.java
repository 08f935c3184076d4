package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntRef;

/**
 * Decodes the getNoActivationCount reply with EntSrvClient.__unpackGetNoActivationCount and hands the code and the decoded values to process.
 */
public abstract class GetNoActivationCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef count = new IntRef();
		EntAdminResult result = new EntAdminResult();
		int __ret = EntSrvClient.__unpackGetNoActivationCount(response, count, result);
		process(__ret, count.get(), result);
	}
	
	protected abstract void process(int __ret, int count, EntAdminResult result);
	
}
