package com.belrebex.protocol.collect;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addInfos reply with CollectClient.__unpackAddInfos and hands its code to process.
 */
public abstract class AddInfosCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CollectClient.__unpackAddInfos(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
