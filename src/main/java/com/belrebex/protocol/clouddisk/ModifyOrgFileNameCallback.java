package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyOrgFileName reply with CloudDiskClient.__unpackModifyOrgFileName and hands its code to process.
 */
public abstract class ModifyOrgFileNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackModifyOrgFileName(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
