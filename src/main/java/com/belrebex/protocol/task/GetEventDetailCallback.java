package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getEventDetail reply with TaskClient.__unpackGetEventDetail and hands the code and the decoded values to process.
 */
public abstract class GetEventDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		EventDetail detail = new EventDetail();
		int __ret = TaskClient.__unpackGetEventDetail(response, detail);
		process(__ret, detail);
	}

	protected abstract void process(int __ret, EventDetail detail);

}
