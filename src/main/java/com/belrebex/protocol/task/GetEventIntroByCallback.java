package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getEventIntroBy reply with TaskClient.__unpackGetEventIntroBy and hands the code and the decoded values to process.
 */
public abstract class GetEventIntroByCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		EventIntro intro = new EventIntro();
		int __ret = TaskClient.__unpackGetEventIntroBy(response, intro);
		process(__ret, intro);
	}

	protected abstract void process(int __ret, EventIntro intro);

}
