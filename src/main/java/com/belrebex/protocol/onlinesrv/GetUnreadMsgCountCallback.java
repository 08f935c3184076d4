package com.belrebex.protocol.onlinesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getUnreadMsgCount reply with OnlineSrvClient.__unpackGetUnreadMsgCount and hands the code and the decoded values to process.
 */
public abstract class GetUnreadMsgCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef count = new IntRef();
		int __ret = OnlineSrvClient.__unpackGetUnreadMsgCount(response, count);
		process(__ret, count.getValue());
	}

	protected abstract void process(int __ret, int count);

}
