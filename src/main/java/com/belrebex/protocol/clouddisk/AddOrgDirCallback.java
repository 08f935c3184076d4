package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addOrgDir reply with CloudDiskClient.__unpackAddOrgDir and hands the code and the decoded values to process.
 */
public abstract class AddOrgDirCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder dir_id = new IdHolder();
		StringHolder mem_code = new StringHolder();
		int __ret = CloudDiskClient.__unpackAddOrgDir(response, dir_id, mem_code);
		process(__ret, dir_id.get(), mem_code.get());
	}
	
	protected abstract void process(int __ret, long dir_id, String mem_code);
	
}
