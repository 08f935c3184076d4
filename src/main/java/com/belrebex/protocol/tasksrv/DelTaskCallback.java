package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delTask reply with TaskSrvClient.__unpackDelTask and hands the code and the decoded values to process.
 */
public abstract class DelTaskCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TaskSrvClient.__unpackDelTask(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
