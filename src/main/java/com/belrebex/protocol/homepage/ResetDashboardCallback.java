package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the resetDashboard reply with HomepageServiceClient.__unpackResetDashboard and hands the code and the decoded values to process.
 */
public abstract class ResetDashboardCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		Homepage homepage = new Homepage();
		int __ret = HomepageServiceClient.__unpackResetDashboard(response, homepage);
		process(__ret, homepage);
	}
	
	protected abstract void process(int __ret, Homepage homepage);
	
}
