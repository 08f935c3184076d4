package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getOrgSensitive reply with WorkCircleClient.__unpackGetOrgSensitive and hands the code and the decoded values to process.
 */
public abstract class GetOrgSensitiveCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<String> words = new ArrayList<String>();
		int __ret = WorkCircleClient.__unpackGetOrgSensitive(response, words);
		process(__ret, words);
	}

	protected abstract void process(int __ret, ArrayList<String> words);

}
