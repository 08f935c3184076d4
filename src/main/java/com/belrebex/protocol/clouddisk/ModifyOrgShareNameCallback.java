package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyOrgShareName reply with CloudDiskClient.__unpackModifyOrgShareName and hands its code to process.
 */
public abstract class ModifyOrgShareNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackModifyOrgShareName(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
