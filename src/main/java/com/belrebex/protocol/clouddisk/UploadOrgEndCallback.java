package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the uploadOrgEnd reply with CloudDiskClient.__unpackUploadOrgEnd and hands its code to process.
 */
public abstract class UploadOrgEndCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackUploadOrgEnd(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
