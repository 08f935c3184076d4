/*
 * Adapts a getLastestRecord reply: four empty holders (record list, flag, id list, count) are
 * filled from the response in one unpack call, then the status code, both lists and the flag and
 * count go to process.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getLastestRecord reply with UserCallRecordClient.__unpackGetLastestRecord and hands the code and the decoded values to process.
 */
public abstract class GetLastestRecordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<UserCallRecord> users = new ArrayList<UserCallRecord>();
		ValueHolder hasMore = new ValueHolder();
		ArrayList<Long> followRecIds = new ArrayList<Long>();
		IntRef newCount = new IntRef();
		int __ret = UserCallRecordClient.__unpackGetLastestRecord(response, users, hasMore, followRecIds, newCount);
		// getValue unwraps the hasMore and newCount holders, so process gets a plain boolean and
		// int rather than the holder objects.
		process(__ret, users, hasMore.getValue(), followRecIds, newCount.getValue());
	}

	protected abstract void process(int __ret, ArrayList<UserCallRecord> users, boolean hasMore, ArrayList<Long> followRecIds, int newCount);

}
