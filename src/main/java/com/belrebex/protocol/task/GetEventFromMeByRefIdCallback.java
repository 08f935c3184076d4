package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getEventFromMeByRefId reply with TaskClient.__unpackGetEventFromMeByRefId and hands the code and the decoded values to process.
 */
public abstract class GetEventFromMeByRefIdCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<EventIntro> events = new ArrayList<EventIntro>();
		int __ret = TaskClient.__unpackGetEventFromMeByRefId(response, events);
		process(__ret, events);
	}

	protected abstract void process(int __ret, ArrayList<EventIntro> events);

}
