package com.belrebex.protocol.workingTrack;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the findShareTrackList reply with WorkingTrackServiceClient.__unpackFindShareTrackList and hands the code and the decoded values to process.
 */
public abstract class FindShareTrackListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ContrailInfoList list = new ContrailInfoList();
		int __ret = WorkingTrackServiceClient.__unpackFindShareTrackList(response, list);
		process(__ret, list);
	}

	protected abstract void process(int __ret, ContrailInfoList list);

}
