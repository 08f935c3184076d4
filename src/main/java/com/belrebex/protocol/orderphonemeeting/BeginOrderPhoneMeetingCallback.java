package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the beginOrderPhoneMeeting reply with OrderPhoneMeetingClient.__unpackBeginOrderPhoneMeeting and hands the code and the decoded values to process.
 */
public abstract class BeginOrderPhoneMeetingCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrderPhoneMeetingClient.__unpackBeginOrderPhoneMeeting(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
