package com.belrebex.protocol.pushcenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getMuteUsersByMe reply with IosTokenClient.__unpackGetMuteUsersByMe and hands the code and the decoded values to process.
 */
public abstract class GetMuteUsersByMeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<String> muteUsers = new ArrayList<String>();
		ArrayList<String> unTopUsers = new ArrayList<String>();
		int __ret = IosTokenClient.__unpackGetMuteUsersByMe(response, muteUsers, unTopUsers);
		process(__ret, muteUsers, unTopUsers);
	}

	protected abstract void process(int __ret, ArrayList<String> muteUsers, ArrayList<String> unTopUsers);

}
