package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the createOrderPhoneMeeting reply with OrderPhoneMeetingClient.__unpackCreateOrderPhoneMeeting and hands the code and the decoded values to process.
 */
public abstract class CreateOrderPhoneMeetingCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder meetingId = new IdHolder();
		int __ret = OrderPhoneMeetingClient.__unpackCreateOrderPhoneMeeting(response, meetingId);
		process(__ret, meetingId.getValue());
	}

	protected abstract void process(int __ret, long meetingId);

}
