package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringSink;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the searchMobile reply with FriendCenterClient.__unpackSearchMobile and hands the code and the decoded values to process.
 */
public abstract class SearchMobileCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringSink userid = new StringSink();
		StringSink name = new StringSink();
		int __ret = FriendCenterClient.__unpackSearchMobile(response, userid, name);
		process(__ret, userid.get(), name.get());
	}
	
	protected abstract void process(int __ret, String userid, String name);
	
}
