package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyUserFileName reply with CloudDiskClient.__unpackModifyUserFileName and hands its code to process.
 */
public abstract class ModifyUserFileNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackModifyUserFileName(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
