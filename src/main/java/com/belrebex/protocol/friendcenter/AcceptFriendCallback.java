package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the acceptFriend reply with FriendCenterClient.__unpackAcceptFriend and hands the code and the decoded values to process.
 */
public abstract class AcceptFriendCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder newVersion = new IdHolder();
		int __ret = FriendCenterClient.__unpackAcceptFriend(response, newVersion);
		process(__ret, newVersion.get());
	}
	
	protected abstract void process(int __ret, long newVersion);
	
}
