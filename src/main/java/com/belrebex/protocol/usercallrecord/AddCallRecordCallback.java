package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addCallRecord reply with UserCallRecordClient.__unpackAddCallRecord and hands the code and the decoded values to process.
 */
public abstract class AddCallRecordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = UserCallRecordClient.__unpackAddCallRecord(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
