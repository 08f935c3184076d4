package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delUserData reply with CloudDiskClient.__unpackDelUserData and hands its code to process.
 */
public abstract class DelUserDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackDelUserData(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
