package com.belrebex.protocol.webstatus;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getNotify reply with WebStatusClient.__unpackGetNotify and hands the code and the decoded values to process.
 */
public abstract class GetNotifyCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BooleanRef notify = new BooleanRef();
		int __ret = WebStatusClient.__unpackGetNotify(response, notify);
		process(__ret, notify.getValue());
	}

	protected abstract void process(int __ret, boolean notify);

}
