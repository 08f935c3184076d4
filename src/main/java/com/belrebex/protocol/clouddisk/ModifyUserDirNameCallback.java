package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyUserDirName reply with CloudDiskClient.__unpackModifyUserDirName and hands its code to process.
 */
public abstract class ModifyUserDirNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackModifyUserDirName(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
