package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the confirm reply with TaskClient.__unpackConfirm and hands the code and the decoded values to process.
 */
public abstract class ConfirmCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = TaskClient.__unpackConfirm(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
