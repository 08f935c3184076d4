package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntRef;

/**
 * Decodes the getSequence reply with EntSrvClient.__unpackGetSequence and hands the code and the decoded values to process.
 */
public abstract class GetSequenceCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		EntAdminResult result = new EntAdminResult();
		IntRef sequence = new IntRef();
		int __ret = EntSrvClient.__unpackGetSequence(response, result, sequence);
		process(__ret, result, sequence.get());
	}
	
	protected abstract void process(int __ret, EntAdminResult result, int sequence);
	
}
