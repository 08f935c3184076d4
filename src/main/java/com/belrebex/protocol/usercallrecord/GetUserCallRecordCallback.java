package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getUserCallRecord reply with UserCallRecordClient.__unpackGetUserCallRecord and hands the code and the decoded values to process.
 */
public abstract class GetUserCallRecordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<UserCallRecord> users = new ArrayList<UserCallRecord>();
		ValueHolder hasMore = new ValueHolder();
		int __ret = UserCallRecordClient.__unpackGetUserCallRecord(response, users, hasMore);
		process(__ret, users, hasMore.getValue());
	}

	protected abstract void process(int __ret, ArrayList<UserCallRecord> users, boolean hasMore);

}
