package com.belrebex.protocol.dotsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the dotByClient reply with DotSrvClient.__unpackDotByClient and hands its code to process.
 */
public abstract class DotByClientCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = DotSrvClient.__unpackDotByClient(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
