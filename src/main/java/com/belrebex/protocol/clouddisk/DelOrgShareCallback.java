package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delOrgShare reply with CloudDiskClient.__unpackDelOrgShare and hands its code to process.
 */
public abstract class DelOrgShareCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackDelOrgShare(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
