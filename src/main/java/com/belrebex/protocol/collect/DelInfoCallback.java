package com.belrebex.protocol.collect;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delInfo reply with CollectClient.__unpackDelInfo and hands its code to process.
 */
public abstract class DelInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CollectClient.__unpackDelInfo(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
