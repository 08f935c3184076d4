package com.belrebex.protocol.collect;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the clearAllInfo reply with CollectClient.__unpackClearAllInfo and hands its code to process.
 */
public abstract class ClearAllInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CollectClient.__unpackClearAllInfo(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
