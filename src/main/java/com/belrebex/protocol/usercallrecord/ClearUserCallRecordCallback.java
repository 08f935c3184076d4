package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the clearUserCallRecord reply with UserCallRecordClient.__unpackClearUserCallRecord and hands the code and the decoded values to process.
 */
public abstract class ClearUserCallRecordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef result = new IntRef();
		int __ret = UserCallRecordClient.__unpackClearUserCallRecord(response, result);
		process(__ret, result.getValue());
	}

	protected abstract void process(int __ret, int result);

}
