package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delRequestData reply with FriendCenterClient.__unpackDelRequestData and hands its code to process.
 */
public abstract class DelRequestDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = FriendCenterClient.__unpackDelRequestData(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
