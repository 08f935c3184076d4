package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getAllEvent reply with TaskClient.__unpackGetAllEvent and hands the code and the decoded values to process.
 */
public abstract class GetAllEventCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<EventIntro> events = new ArrayList<EventIntro>();
		int __ret = TaskClient.__unpackGetAllEvent(response, events);
		process(__ret, events);
	}

	protected abstract void process(int __ret, ArrayList<EventIntro> events);

}
