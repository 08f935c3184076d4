package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the openRemind reply with TaskSrvClient.__unpackOpenRemind and hands the code and the decoded values to process.
 */
public abstract class OpenRemindCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TaskSrvClient.__unpackOpenRemind(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
