package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the createPersonalRemind reply with WorkBenchClient.__unpackCreatePersonalRemind and hands the code and the decoded values to process.
 */
public abstract class CreatePersonalRemindCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder creatRemindId = new IdHolder();
		int __ret = WorkBenchClient.__unpackCreatePersonalRemind(response, creatRemindId);
		process(__ret, creatRemindId.getValue());
	}

	protected abstract void process(int __ret, long creatRemindId);

}
