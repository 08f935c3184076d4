package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getEventFromMe reply with TaskClient.__unpackGetEventFromMe and hands the code and the decoded values to process.
 */
public abstract class GetEventFromMeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<EventIntro> events = new ArrayList<EventIntro>();
		int __ret = TaskClient.__unpackGetEventFromMe(response, events);
		process(__ret, events);
	}

	protected abstract void process(int __ret, ArrayList<EventIntro> events);

}
