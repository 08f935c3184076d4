package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addOrgShareMember reply with CloudDiskClient.__unpackAddOrgShareMember and hands its code to process.
 */
public abstract class AddOrgShareMemberCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackAddOrgShareMember(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
