/*
 * Adapts a raw response to a typed callback: __process decodes it with AccountLeftClient's static
 * unpacker into two IntRefs, then passes the return code and both counts to the subclass's
 * process.
 */
package com.belrebex.protocol.accountleft;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetUserLeftCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef smsCount = new IntRef();
		IntRef voiceCount = new IntRef();
		int __ret = AccountLeftClient.__unpackGetUserLeftCount(response, smsCount, voiceCount);
		// Both counts are passed even when __ret is non-zero, so process must check __ret before
		// using them.
		process(__ret, smsCount.get(), voiceCount.get());
	}
	
	protected abstract void process(int __ret, int smsCount, int voiceCount);
	
}
