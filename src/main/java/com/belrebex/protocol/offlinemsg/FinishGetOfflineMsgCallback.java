package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the finishGetOfflineMsg reply with OfflineMsgClient.__unpackFinishGetOfflineMsg and hands the code and the decoded values to process.
 */
public abstract class FinishGetOfflineMsgCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OfflineMsgClient.__unpackFinishGetOfflineMsg(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
