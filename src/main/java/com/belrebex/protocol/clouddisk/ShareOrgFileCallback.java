package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the shareOrgFile reply with CloudDiskClient.__unpackShareOrgFile and hands the code and the decoded values to process.
 */
public abstract class ShareOrgFileCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringHolder down_url = new StringHolder();
		int __ret = CloudDiskClient.__unpackShareOrgFile(response, down_url);
		process(__ret, down_url.get());
	}
	
	protected abstract void process(int __ret, String down_url);
	
}
