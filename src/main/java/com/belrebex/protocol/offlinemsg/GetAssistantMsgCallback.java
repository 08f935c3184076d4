package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;

import java.util.ArrayList;

/**
 * Decodes the getAssistantMsg reply with OfflineMsgClient.__unpackGetAssistantMsg and hands the code and the decoded values to process.
 */
public abstract class GetAssistantMsgCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<OfflineMsgRecord> vecStruct = new ArrayList<OfflineMsgRecord>();
		int __ret = OfflineMsgClient.__unpackGetAssistantMsg(response, vecStruct);
		process(__ret, vecStruct);
	}

	protected abstract void process(int __ret, ArrayList<OfflineMsgRecord> vecStruct);

}
