package com.belrebex.protocol.workingTrack;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the findMyTrackList reply with WorkingTrackServiceClient.__unpackFindMyTrackList and hands the code and the decoded values to process.
 */
public abstract class FindMyTrackListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ContrailInfoList list = new ContrailInfoList();
		int __ret = WorkingTrackServiceClient.__unpackFindMyTrackList(response, list);
		process(__ret, list);
	}

	protected abstract void process(int __ret, ContrailInfoList list);

}
