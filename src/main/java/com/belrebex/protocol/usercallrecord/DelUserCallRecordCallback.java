package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delUserCallRecord reply with UserCallRecordClient.__unpackDelUserCallRecord and hands the code and the decoded values to process.
 */
public abstract class DelUserCallRecordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef miss = new IntRef();
		int __ret = UserCallRecordClient.__unpackDelUserCallRecord(response, miss);
		process(__ret, miss.getValue());
	}

	protected abstract void process(int __ret, int miss);

}
