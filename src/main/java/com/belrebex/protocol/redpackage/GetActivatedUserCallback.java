package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getActivatedUser reply with RedPacketClient.__unpackGetActivatedUser and hands the code and the decoded values to process.
 */
public abstract class GetActivatedUserCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<String> secretKeys = new ArrayList<String>();
		int __ret = RedPacketClient.__unpackGetActivatedUser(response, secretKeys);
		process(__ret, secretKeys);
	}

	protected abstract void process(int __ret, ArrayList<String> secretKeys);

}
