package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getWorkConfigV1 reply with HomepageServiceClient.__unpackGetWorkConfigV1 and hands the code and the decoded values to process.
 */
public abstract class GetWorkConfigV1Callback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		Work work = new Work();
		int __ret = HomepageServiceClient.__unpackGetWorkConfigV1(response, work);
		process(__ret, work);
	}
	
	protected abstract void process(int __ret, Work work);
	
}
