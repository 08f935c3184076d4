package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the remindUnreader reply with TaskClient.__unpackRemindUnreader and hands the code and the decoded values to process.
 */
public abstract class RemindUnreaderCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TaskClient.__unpackRemindUnreader(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
