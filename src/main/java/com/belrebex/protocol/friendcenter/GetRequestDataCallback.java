/*
 * Passes a getRequestData reply to process. FriendCenterClient.__unpackGetRequestData fills the
 * request list, the name list, a version holder and a boolean sink, and the holders are read only
 * after it returns, so process sees what it wrote.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.ResultSink;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getRequestData reply with FriendCenterClient.__unpackGetRequestData and hands the code and the decoded values to process.
 */
public abstract class GetRequestDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<FriendRequestInfo> requests = new ArrayList<FriendRequestInfo>();
		ArrayList<String> clientNames = new ArrayList<String>();
		IdHolder newVersion = new IdHolder();
		ResultSink resultSink = new ResultSink();
		int __ret = FriendCenterClient.__unpackGetRequestData(response, requests, clientNames, newVersion, resultSink);
		// Only the holders are unwrapped; the lists are passed as the same objects the unpack call
		// filled.
		process(__ret, requests, clientNames, newVersion.get(), resultSink.get());
	}
	
	protected abstract void process(int __ret, ArrayList<FriendRequestInfo> requests, ArrayList<String> clientNames, long newVersion, boolean resultSink);
	
}
