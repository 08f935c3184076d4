package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the uploadUserEnd reply with CloudDiskClient.__unpackUploadUserEnd and hands its code to process.
 */
public abstract class UploadUserEndCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackUploadUserEnd(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
