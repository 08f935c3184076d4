package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getUserConverts reply with RedPacketClient.__unpackGetUserConverts and hands the code and the decoded values to process.
 */
public abstract class GetUserConvertsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<UserRedPacketConvertInfo> info = new ArrayList<UserRedPacketConvertInfo>();
		int __ret = RedPacketClient.__unpackGetUserConverts(response, info);
		process(__ret, info);
	}

	protected abstract void process(int __ret, ArrayList<UserRedPacketConvertInfo> info);

}
