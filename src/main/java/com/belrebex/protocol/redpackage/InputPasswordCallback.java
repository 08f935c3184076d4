package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the inputPassword reply with RedPacketClient.__unpackInputPassword and hands the code and the decoded values to process.
 */
public abstract class InputPasswordCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringHolder mobile = new StringHolder();
		StringHolder shareUrl = new StringHolder();
		int __ret = RedPacketClient.__unpackInputPassword(response, mobile, shareUrl);
		process(__ret, mobile.getValue(), shareUrl.getValue());
	}

	protected abstract void process(int __ret, String mobile, String shareUrl);

}
