package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getTaskDetail reply with TaskSrvClient.__unpackGetTaskDetail and hands the code and the decoded values to process.
 */
public abstract class GetTaskDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TaskDetail taskDetail = new TaskDetail();
		IdHolder createTime = new IdHolder();
		int __ret = TaskSrvClient.__unpackGetTaskDetail(response, taskDetail, createTime);
		process(__ret, taskDetail, createTime.getValue());
	}

	protected abstract void process(int __ret, TaskDetail taskDetail, long createTime);

}
