package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getCallRecordCount reply with UserCallRecordClient.__unpackGetCallRecordCount and hands the code and the decoded values to process.
 */
public abstract class GetCallRecordCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef count = new IntRef();
		int __ret = UserCallRecordClient.__unpackGetCallRecordCount(response, count);
		process(__ret, count.getValue());
	}

	protected abstract void process(int __ret, int count);

}
