package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the transfOrgShareCreator reply with CloudDiskClient.__unpackTransfOrgShareCreator and hands its code to process.
 */
public abstract class TransfOrgShareCreatorCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackTransfOrgShareCreator(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
