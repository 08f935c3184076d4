package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delOrgData reply with CloudDiskClient.__unpackDelOrgData and hands its code to process.
 */
public abstract class DelOrgDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackDelOrgData(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
