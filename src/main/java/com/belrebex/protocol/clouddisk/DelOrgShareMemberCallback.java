package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delOrgShareMember reply with CloudDiskClient.__unpackDelOrgShareMember and hands its code to process.
 */
public abstract class DelOrgShareMemberCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackDelOrgShareMember(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
