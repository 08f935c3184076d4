package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addTaskComment reply with TaskSrvClient.__unpackAddTaskComment and hands the code and the decoded values to process.
 */
public abstract class AddTaskCommentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder id = new IdHolder();
		int __ret = TaskSrvClient.__unpackAddTaskComment(response, id);
		process(__ret, id.getValue());
	}

	protected abstract void process(int __ret, long id);

}
