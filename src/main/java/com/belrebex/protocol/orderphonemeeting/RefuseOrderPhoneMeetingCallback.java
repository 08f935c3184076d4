package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the refuseOrderPhoneMeeting reply with OrderPhoneMeetingClient.__unpackRefuseOrderPhoneMeeting and hands the code and the decoded values to process.
 */
public abstract class RefuseOrderPhoneMeetingCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrderPhoneMeetingClient.__unpackRefuseOrderPhoneMeeting(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
