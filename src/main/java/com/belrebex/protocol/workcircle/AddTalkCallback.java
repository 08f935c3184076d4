package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addTalk reply with WorkCircleClient.__unpackAddTalk and hands the code and the decoded values to process.
 */
public abstract class AddTalkCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder talkId = new IdHolder();
		int __ret = WorkCircleClient.__unpackAddTalk(response, talkId);
		process(__ret, talkId.getValue());
	}

	protected abstract void process(int __ret, long talkId);

}
