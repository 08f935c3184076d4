package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getSingleMsgStatus reply with OfflineMsgClient.__unpackGetSingleMsgStatus and hands the code and the decoded values to process.
 */
public abstract class GetSingleMsgStatusCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BooleanRef get = new BooleanRef();
		BooleanRef send = new BooleanRef();
		int __ret = OfflineMsgClient.__unpackGetSingleMsgStatus(response, get, send);
		process(__ret, get.getValue(), send.getValue());
	}

	protected abstract void process(int __ret, boolean get, boolean send);

}
