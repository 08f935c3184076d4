package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOfflineMsgCount reply with OfflineMsgClient.__unpackGetOfflineMsgCount and hands the code and the decoded values to process.
 */
public abstract class GetOfflineMsgCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef count = new IntRef();
		int __ret = OfflineMsgClient.__unpackGetOfflineMsgCount(response, count);
		process(__ret, count.getValue());
	}

	protected abstract void process(int __ret, int count);

}
