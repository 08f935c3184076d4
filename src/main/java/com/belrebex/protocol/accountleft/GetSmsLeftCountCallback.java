package com.belrebex.protocol.accountleft;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getSmsLeftCount reply with AccountLeftClient.__unpackGetSmsLeftCount and hands the code and the decoded values to process.
 */
public abstract class GetSmsLeftCountCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		int __ret = AccountLeftClient.__unpackGetSmsLeftCount(response, result);
		process(__ret, result);
	}
	
	protected abstract void process(int __ret, ArrayList<Integer> result);
	
}
