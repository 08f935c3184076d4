package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BytesHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the downloadAttachment reply with TaskClient.__unpackDownloadAttachment and hands the code and the decoded values to process.
 */
public abstract class DownloadAttachmentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BytesHolder bytes = new BytesHolder();
		int __ret = TaskClient.__unpackDownloadAttachment(response, bytes);
		process(__ret, bytes.getValue());
	}

	protected abstract void process(int __ret, byte[] bytes);

}
