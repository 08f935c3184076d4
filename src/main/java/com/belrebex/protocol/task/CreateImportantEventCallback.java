package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the createImportantEvent reply with TaskClient.__unpackCreateImportantEvent and hands the code and the decoded values to process.
 */
public abstract class CreateImportantEventCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder id = new IdHolder();
		int __ret = TaskClient.__unpackCreateImportantEvent(response, id);
		process(__ret, id.getValue());
	}

	protected abstract void process(int __ret, long id);

}
