package com.belrebex.protocol.workingTrack;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.MutableLong;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the newTrackUpload reply with WorkingTrackServiceClient.__unpackNewTrackUpload and hands the code and the decoded values to process.
 */
public abstract class NewTrackUploadCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		MutableLong recordId = new MutableLong();
		int __ret = WorkingTrackServiceClient.__unpackNewTrackUpload(response, recordId);
		process(__ret, recordId.getValue());
	}

	protected abstract void process(int __ret, long recordId);

}
