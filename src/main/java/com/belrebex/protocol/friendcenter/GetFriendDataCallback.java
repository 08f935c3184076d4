/*
 * Turns a getFriendData reply into plain values. FriendCenterClient.__unpackGetFriendData fills
 * fresh lists and holders, then the two lists, the unwrapped long version and the boolean from the
 * sink go to process with the returned code.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.ResultSink;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getFriendData reply with FriendCenterClient.__unpackGetFriendData and hands the code and the decoded values to process.
 */
public abstract class GetFriendDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		// New containers are made for every reply, so one reply's results never mix into
		// another's.
		ArrayList<FriendInfo> friends = new ArrayList<FriendInfo>();
		ArrayList<UnfiendInfo> unfrinds = new ArrayList<UnfiendInfo>();
		IdHolder newVersion = new IdHolder();
		ResultSink resultSink = new ResultSink();
		int __ret = FriendCenterClient.__unpackGetFriendData(response, friends, unfrinds, newVersion, resultSink);
		process(__ret, friends, unfrinds, newVersion.get(), resultSink.get());
	}
	
	protected abstract void process(int __ret, ArrayList<FriendInfo> friends, ArrayList<UnfiendInfo> unfrinds, long newVersion, boolean resultSink);
	
}
