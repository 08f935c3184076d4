package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BytesHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getAnnouContent reply with TaskClient.__unpackGetAnnouContent and hands the code and the decoded values to process.
 */
public abstract class GetAnnouContentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BytesHolder content = new BytesHolder();
		int __ret = TaskClient.__unpackGetAnnouContent(response, content);
		process(__ret, content.getValue());
	}

	protected abstract void process(int __ret, byte[] content);

}
