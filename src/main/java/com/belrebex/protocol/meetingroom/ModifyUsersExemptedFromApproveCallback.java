/*
 * Turns a response node into an int result using MeetingRoomClient's unpack helper, then hands it
 * to the subclass's process().
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class ModifyUsersExemptedFromApproveCallback implements Callback {

	@Override
	public void __process(ResponseNode node) {
		process(MeetingRoomClient.__unpackModifyUsersExemptedFromApprove(node));
	}

	protected abstract void process(int if_success);
}
