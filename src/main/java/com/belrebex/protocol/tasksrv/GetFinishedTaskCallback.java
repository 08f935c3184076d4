package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getFinishedTask reply with TaskSrvClient.__unpackGetFinishedTask and hands the code and the decoded values to process.
 */
public abstract class GetFinishedTaskCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<TaskOutline> tasks = new ArrayList<TaskOutline>();
		ValueHolder total = new ValueHolder();
		int __ret = TaskSrvClient.__unpackGetFinishedTask(response, tasks, total);
		process(__ret, tasks, total.getValue());
	}

	protected abstract void process(int __ret, ArrayList<TaskOutline> tasks, boolean total);

}
