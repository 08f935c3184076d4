package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modOrderPhoneMeetingDetail reply with OrderPhoneMeetingClient.__unpackModOrderPhoneMeetingDetail and hands the code and the decoded values to process.
 */
public abstract class ModOrderPhoneMeetingDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrderPhoneMeetingClient.__unpackModOrderPhoneMeetingDetail(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
