package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the editPersonalRemind reply with WorkBenchClient.__unpackEditPersonalRemind and hands the code and the decoded values to process.
 */
public abstract class EditPersonalRemindCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder editRemindId = new IdHolder();
		int __ret = WorkBenchClient.__unpackEditPersonalRemind(response, editRemindId);
		process(__ret, editRemindId.getValue());
	}

	protected abstract void process(int __ret, long editRemindId);

}
