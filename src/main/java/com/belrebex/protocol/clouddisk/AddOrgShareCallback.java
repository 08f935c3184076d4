package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addOrgShare reply with CloudDiskClient.__unpackAddOrgShare and hands the code and the decoded values to process.
 */
public abstract class AddOrgShareCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder share_id = new IdHolder();
		int __ret = CloudDiskClient.__unpackAddOrgShare(response, share_id);
		process(__ret, share_id.get());
	}
	
	protected abstract void process(int __ret, long share_id);
	
}
