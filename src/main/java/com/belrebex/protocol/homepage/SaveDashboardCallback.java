package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the saveDashboard reply with HomepageServiceClient.__unpackSaveDashboard and hands the code and the decoded values to process.
 */
public abstract class SaveDashboardCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		Homepage homepage = new Homepage();
		int __ret = HomepageServiceClient.__unpackSaveDashboard(response, homepage);
		process(__ret, homepage);
	}
	
	protected abstract void process(int __ret, Homepage homepage);
	
}
