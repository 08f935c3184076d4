package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the saveMyDataCards reply with HomepageServiceClient.__unpackSaveMyDataCards and hands its code to process.
 */
public abstract class SaveMyDataCardsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = HomepageServiceClient.__unpackSaveMyDataCards(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
