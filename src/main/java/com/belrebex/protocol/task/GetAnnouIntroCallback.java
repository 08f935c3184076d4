package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getAnnouIntro reply with TaskClient.__unpackGetAnnouIntro and hands the code and the decoded values to process.
 */
public abstract class GetAnnouIntroCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<Announcement> topList = new ArrayList<Announcement>();
		int __ret = TaskClient.__unpackGetAnnouIntro(response, topList);
		process(__ret, topList);
	}

	protected abstract void process(int __ret, ArrayList<Announcement> topList);

}
