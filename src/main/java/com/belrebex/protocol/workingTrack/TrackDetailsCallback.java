package com.belrebex.protocol.workingTrack;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the trackDetails reply with WorkingTrackServiceClient.__unpackTrackDetails and hands the code and the decoded values to process.
 */
public abstract class TrackDetailsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ContrailInfo info = new ContrailInfo();
		int __ret = WorkingTrackServiceClient.__unpackTrackDetails(response, info);
		process(__ret, info);
	}

	protected abstract void process(int __ret, ContrailInfo info);

}
