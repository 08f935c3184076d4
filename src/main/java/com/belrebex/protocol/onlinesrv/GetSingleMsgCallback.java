/*
 * The unpack call fills an empty list and a flag holder in place, and process gets the code plus
 * both values, read only after unpacking finishes.
 */
package com.belrebex.protocol.onlinesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;

import java.util.ArrayList;

/**
 * Decodes the getSingleMsg reply with OnlineSrvClient.__unpackGetSingleMsg and hands the code and the decoded values to process.
 */
public abstract class GetSingleMsgCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<OfflineMsgRecord> msgList = new ArrayList<OfflineMsgRecord>();
		BooleanRef hasMore = new BooleanRef();
		int __ret = OnlineSrvClient.__unpackGetSingleMsg(response, msgList, hasMore);
		// There is no branch on __ret here, so process also sees failure codes and must judge
		// msgList and hasMore itself.
		process(__ret, msgList, hasMore.getValue());
	}

	protected abstract void process(int __ret, ArrayList<OfflineMsgRecord> msgList, boolean hasMore);

}
