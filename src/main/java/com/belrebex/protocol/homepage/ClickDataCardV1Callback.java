package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the clickDataCardV1 reply with HomepageServiceClient.__unpackClickDataCardV1 and hands its code to process.
 */
public abstract class ClickDataCardV1Callback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = HomepageServiceClient.__unpackClickDataCardV1(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
