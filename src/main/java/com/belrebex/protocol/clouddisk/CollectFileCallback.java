package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the collectFile reply with CloudDiskClient.__unpackCollectFile and hands its code to process.
 */
public abstract class CollectFileCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackCollectFile(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
