package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the updateTaskStatus reply with TaskSrvClient.__unpackUpdateTaskStatus and hands the code and the decoded values to process.
 */
public abstract class UpdateTaskStatusCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TaskSrvClient.__unpackUpdateTaskStatus(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
