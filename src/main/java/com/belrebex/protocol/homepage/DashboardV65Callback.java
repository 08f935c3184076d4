package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the dashboardV65 reply with HomepageServiceClient.__unpackDashboardV65 and hands the code and the decoded values to process.
 */
public abstract class DashboardV65Callback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		Homepage homepage = new Homepage();
		int __ret = HomepageServiceClient.__unpackDashboardV65(response, homepage);
		process(__ret, homepage);
	}
	
	protected abstract void process(int __ret, Homepage homepage);
	
}
