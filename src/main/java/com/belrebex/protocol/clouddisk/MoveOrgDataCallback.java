package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the moveOrgData reply with CloudDiskClient.__unpackMoveOrgData and hands its code to process.
 */
public abstract class MoveOrgDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackMoveOrgData(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
