package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the quitOrgShareMember reply with CloudDiskClient.__unpackQuitOrgShareMember and hands its code to process.
 */
public abstract class QuitOrgShareMemberCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackQuitOrgShareMember(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
