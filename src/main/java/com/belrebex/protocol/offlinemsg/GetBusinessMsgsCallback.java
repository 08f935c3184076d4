/*
 * Turns a getBusinessMsgs reply into one call of the subclass's process. __process creates empty
 * holders for each reply, lets OfflineMsgClient fill them, then reads them out.
 */
package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;

import java.util.ArrayList;

/**
 * Decodes the getBusinessMsgs reply with OfflineMsgClient.__unpackGetBusinessMsgs and hands the code and the decoded values to process.
 */
public abstract class GetBusinessMsgsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<OfflineMsgRecord> vecStruct = new ArrayList<OfflineMsgRecord>();
		BooleanRef count = new BooleanRef();
		int __ret = OfflineMsgClient.__unpackGetBusinessMsgs(response, vecStruct, count);
		// process is called whatever code the unpacker returned, so a subclass should check __ret
		// before trusting vecStruct or count.
		process(__ret, vecStruct, count.getValue());
	}

	protected abstract void process(int __ret, ArrayList<OfflineMsgRecord> vecStruct, boolean count);

}
