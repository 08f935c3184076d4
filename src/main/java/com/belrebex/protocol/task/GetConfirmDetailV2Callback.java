/*
 * Same flow as the non-V2 confirm-detail callback, but it decodes through
 * TaskClient.__unpackGetConfirmDetailV2, so changes to that decoder's parameters must be mirrored
 * here.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getConfirmDetailV2 reply with TaskClient.__unpackGetConfirmDetailV2 and hands the code and the decoded values to process.
 */
public abstract class GetConfirmDetailV2Callback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		// Each reply gets its own four lists, which pass to process without copying.
		ArrayList<EventAttVo> readerList = new ArrayList<EventAttVo>();
		ArrayList<EventAttVo> unreadList = new ArrayList<EventAttVo>();
		ArrayList<EventAttVo> confirmList = new ArrayList<EventAttVo>();
		ArrayList<EventAttVo> unconfirmList = new ArrayList<EventAttVo>();
		// The lists are positional and of identical type; the compiler cannot catch a reordered
		// reader, unread, confirm or unconfirm argument.
		int __ret = TaskClient.__unpackGetConfirmDetailV2(response, readerList, unreadList, confirmList, unconfirmList);
		// process is called even when __ret reports failure, so implementations must check the
		// code first.
		process(__ret, readerList, unreadList, confirmList, unconfirmList);
	}

	protected abstract void process(int __ret, ArrayList<EventAttVo> readerList, ArrayList<EventAttVo> unreadList, ArrayList<EventAttVo> confirmList, ArrayList<EventAttVo> unconfirmList);

}
