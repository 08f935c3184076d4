package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.redpacketstruct.UserRedPacketInfo;

/**
 * Decodes the openPacket reply with RedPacketClient.__unpackOpenPacket and hands the code and the decoded values to process.
 */
public abstract class OpenPacketCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		UserRedPacketInfo info = new UserRedPacketInfo();
		int __ret = RedPacketClient.__unpackOpenPacket(response, info);
		process(__ret, info);
	}

	protected abstract void process(int __ret, UserRedPacketInfo info);

}
