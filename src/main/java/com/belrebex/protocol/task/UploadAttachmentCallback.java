package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the uploadAttachment reply with TaskClient.__unpackUploadAttachment and hands the code and the decoded values to process.
 */
public abstract class UploadAttachmentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringHolder str = new StringHolder();
		int __ret = TaskClient.__unpackUploadAttachment(response, str);
		process(__ret, str.getValue());
	}

	protected abstract void process(int __ret, String str);

}
