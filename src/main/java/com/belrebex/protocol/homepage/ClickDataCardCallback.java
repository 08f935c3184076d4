package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the clickDataCard reply with HomepageServiceClient.__unpackClickDataCard and hands its code to process.
 */
public abstract class ClickDataCardCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = HomepageServiceClient.__unpackClickDataCard(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
