package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the saveHomepageV reply with HomepageServiceClient.__unpackSaveHomepageV and hands its code to process.
 */
public abstract class SaveHomepageVCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = HomepageServiceClient.__unpackSaveHomepageV(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
