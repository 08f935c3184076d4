package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.UserRedPacketInfo;

import java.util.ArrayList;

/**
 * Decodes the getPackets reply with RedPacketClient.__unpackGetPackets and hands the code and the decoded values to process.
 */
public abstract class GetPacketsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<UserRedPacketInfo> info = new ArrayList<UserRedPacketInfo>();
		IdHolder lastId = new IdHolder();
		int __ret = RedPacketClient.__unpackGetPackets(response, info, lastId);
		process(__ret, info, lastId.getValue());
	}

	protected abstract void process(int __ret, ArrayList<UserRedPacketInfo> info, long lastId);

}
