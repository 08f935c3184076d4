package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyOrgDirName reply with CloudDiskClient.__unpackModifyOrgDirName and hands its code to process.
 */
public abstract class ModifyOrgDirNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackModifyOrgDirName(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
