package com.belrebex.protocol.collect;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addInfo reply with CollectClient.__unpackAddInfo and hands its code to process.
 */
public abstract class AddInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CollectClient.__unpackAddInfo(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
