package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgGroupDownUrl reply with CloudDiskClient.__unpackGetOrgGroupDownUrl and hands the code and the decoded values to process.
 */
public abstract class GetOrgGroupDownUrlCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringHolder down_url = new StringHolder();
		int __ret = CloudDiskClient.__unpackGetOrgGroupDownUrl(response, down_url);
		process(__ret, down_url.get());
	}
	
	protected abstract void process(int __ret, String down_url);
	
}
