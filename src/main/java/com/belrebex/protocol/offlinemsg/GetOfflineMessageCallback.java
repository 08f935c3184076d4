/*
 * Turns a getOfflineMessage reply into one call of the subclass's process. A new list and flag
 * holder are made per reply, so nothing carries over between replies.
 */
package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;

import java.util.ArrayList;

/**
 * Decodes the getOfflineMessage reply with OfflineMsgClient.__unpackGetOfflineMessage and hands the code and the decoded values to process.
 */
public abstract class GetOfflineMessageCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<OfflineMsgRecord> vecStruct = new ArrayList<OfflineMsgRecord>();
		BooleanRef last = new BooleanRef();
		int __ret = OfflineMsgClient.__unpackGetOfflineMessage(response, vecStruct, last);
		// The flag is read from its holder only after unpacking, and process runs on every reply,
		// failed ones included. Check __ret before using vecStruct or last.
		process(__ret, vecStruct, last.getValue());
	}

	protected abstract void process(int __ret, ArrayList<OfflineMsgRecord> vecStruct, boolean last);

}
