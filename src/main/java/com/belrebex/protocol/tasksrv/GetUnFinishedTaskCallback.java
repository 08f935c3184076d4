package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getUnFinishedTask reply with TaskSrvClient.__unpackGetUnFinishedTask and hands the code and the decoded values to process.
 */
public abstract class GetUnFinishedTaskCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<TaskOutline> tasks = new ArrayList<TaskOutline>();
		int __ret = TaskSrvClient.__unpackGetUnFinishedTask(response, tasks);
		process(__ret, tasks);
	}

	protected abstract void process(int __ret, ArrayList<TaskOutline> tasks);

}
