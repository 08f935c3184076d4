/*
 * Decodes a getConfirmDetail reply into a result code and four EventAttVo lists: __process creates
 * the lists, passes them with the response to TaskClient, then forwards everything to the
 * subclass's process.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getConfirmDetail reply with TaskClient.__unpackGetConfirmDetail and hands the code and the decoded values to process.
 */
public abstract class GetConfirmDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		// New lists on every call, so a reused callback never hands process lists from an earlier
		// reply.
		ArrayList<EventAttVo> readerList = new ArrayList<EventAttVo>();
		ArrayList<EventAttVo> unreadList = new ArrayList<EventAttVo>();
		ArrayList<EventAttVo> confirmList = new ArrayList<EventAttVo>();
		ArrayList<EventAttVo> unconfirmList = new ArrayList<EventAttVo>();
		// All four lists share one type, so swapping two arguments still compiles but silently
		// mixes categories; keep the reader, unread, confirm, unconfirm order.
		int __ret = TaskClient.__unpackGetConfirmDetail(response, readerList, unreadList, confirmList, unconfirmList);
		// There is no branch on __ret, so process gets the same four lists whatever code came
		// back.
		process(__ret, readerList, unreadList, confirmList, unconfirmList);
	}

	protected abstract void process(int __ret, ArrayList<EventAttVo> readerList, ArrayList<EventAttVo> unreadList, ArrayList<EventAttVo> confirmList, ArrayList<EventAttVo> unconfirmList);

}
