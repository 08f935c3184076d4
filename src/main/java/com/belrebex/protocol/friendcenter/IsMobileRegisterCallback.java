package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.ResultSink;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the isMobileRegister reply with FriendCenterClient.__unpackIsMobileRegister and hands the code and the decoded values to process.
 */
public abstract class IsMobileRegisterCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ResultSink resultSink = new ResultSink();
		int __ret = FriendCenterClient.__unpackIsMobileRegister(response, resultSink);
		process(__ret, resultSink.get());
	}
	
	protected abstract void process(int __ret, boolean resultSink);
	
}
