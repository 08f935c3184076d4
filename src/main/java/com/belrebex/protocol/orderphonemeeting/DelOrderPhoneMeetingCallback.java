package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delOrderPhoneMeeting reply with OrderPhoneMeetingClient.__unpackDelOrderPhoneMeeting and hands the code and the decoded values to process.
 */
public abstract class DelOrderPhoneMeetingCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrderPhoneMeetingClient.__unpackDelOrderPhoneMeeting(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
