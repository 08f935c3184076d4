package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addNormalCallRecord reply with UserCallRecordClient.__unpackAddNormalCallRecord and hands the code and the decoded values to process.
 */
public abstract class AddNormalCallRecordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = UserCallRecordClient.__unpackAddNormalCallRecord(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
