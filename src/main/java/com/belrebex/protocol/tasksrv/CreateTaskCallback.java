package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the createTask reply with TaskSrvClient.__unpackCreateTask and hands the code and the decoded values to process.
 */
public abstract class CreateTaskCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder taskId = new IdHolder();
		int __ret = TaskSrvClient.__unpackCreateTask(response, taskId);
		process(__ret, taskId.getValue());
	}

	protected abstract void process(int __ret, long taskId);

}
