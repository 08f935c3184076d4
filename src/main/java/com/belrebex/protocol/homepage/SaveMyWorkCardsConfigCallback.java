package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the saveMyWorkCardsConfig reply with HomepageServiceClient.__unpackSaveMyWorkCardsConfig and hands its code to process.
 */
public abstract class SaveMyWorkCardsConfigCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = HomepageServiceClient.__unpackSaveMyWorkCardsConfig(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
