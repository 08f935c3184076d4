package com.belrebex.protocol.onlinesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the clearUnreadMsgCount reply with OnlineSrvClient.__unpackClearUnreadMsgCount and hands the code and the decoded values to process.
 */
public abstract class ClearUnreadMsgCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OnlineSrvClient.__unpackClearUnreadMsgCount(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
