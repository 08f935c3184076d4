package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringSink;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getUserName reply with FriendCenterClient.__unpackGetUserName and hands the code and the decoded values to process.
 */
public abstract class GetUserNameCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringSink resultSink = new StringSink();
		int __ret = FriendCenterClient.__unpackGetUserName(response, resultSink);
		process(__ret, resultSink.get());
	}
	
	protected abstract void process(int __ret, String resultSink);
	
}
