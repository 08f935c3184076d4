package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the updateTaskMember reply with TaskSrvClient.__unpackUpdateTaskMember and hands the code and the decoded values to process.
 */
public abstract class UpdateTaskMemberCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TaskSrvClient.__unpackUpdateTaskMember(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
