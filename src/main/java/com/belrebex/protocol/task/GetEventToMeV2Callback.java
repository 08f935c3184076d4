package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getEventToMeV2 reply with TaskClient.__unpackGetEventToMeV2 and hands the code and the decoded values to process.
 */
public abstract class GetEventToMeV2Callback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<EventIntro> events = new ArrayList<EventIntro>();
		int __ret = TaskClient.__unpackGetEventToMeV2(response, events);
		process(__ret, events);
	}

	protected abstract void process(int __ret, ArrayList<EventIntro> events);

}
