package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setOrgShareMember reply with CloudDiskClient.__unpackSetOrgShareMember and hands its code to process.
 */
public abstract class SetOrgShareMemberCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackSetOrgShareMember(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
