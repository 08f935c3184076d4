package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addFriend reply with FriendCenterClient.__unpackAddFriend and hands its code to process.
 */
public abstract class AddFriendCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = FriendCenterClient.__unpackAddFriend(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
