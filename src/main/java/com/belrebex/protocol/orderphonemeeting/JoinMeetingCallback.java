package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the joinMeeting reply with OrderPhoneMeetingClient.__unpackJoinMeeting and hands the code and the decoded values to process.
 */
public abstract class JoinMeetingCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrderPhoneMeetingClient.__unpackJoinMeeting(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
