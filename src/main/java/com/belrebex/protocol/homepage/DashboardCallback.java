package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the dashboard reply with HomepageServiceClient.__unpackDashboard and hands the code and the decoded values to process.
 */
public abstract class DashboardCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		Homepage homepage = new Homepage();
		int __ret = HomepageServiceClient.__unpackDashboard(response, homepage);
		process(__ret, homepage);
	}
	
	protected abstract void process(int __ret, Homepage homepage);
	
}
