package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the convert reply with RedPacketClient.__unpackConvert and hands the code and the decoded values to process.
 */
public abstract class ConvertCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = RedPacketClient.__unpackConvert(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
