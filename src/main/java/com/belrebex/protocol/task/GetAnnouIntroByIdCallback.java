package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getAnnouIntroById reply with TaskClient.__unpackGetAnnouIntroById and hands the code and the decoded values to process.
 */
public abstract class GetAnnouIntroByIdCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		Announcement announcement = new Announcement();
		int __ret = TaskClient.__unpackGetAnnouIntroById(response, announcement);
		process(__ret, announcement);
	}

	protected abstract void process(int __ret, Announcement announcement);

}
