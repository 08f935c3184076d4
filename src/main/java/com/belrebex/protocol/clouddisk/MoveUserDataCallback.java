package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the moveUserData reply with CloudDiskClient.__unpackMoveUserData and hands its code to process.
 */
public abstract class MoveUserDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = CloudDiskClient.__unpackMoveUserData(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
