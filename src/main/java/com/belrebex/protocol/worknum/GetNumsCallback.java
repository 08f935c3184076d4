package com.belrebex.protocol.worknum;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the getNums reply with WorkNumClient.__unpackGetNums and hands the code and the decoded values to process.
 */
public abstract class GetNumsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Integer, Integer> worksNum = new TreeMap<Integer, Integer>();
		int __ret = WorkNumClient.__unpackGetNums(response, worksNum);
		process(__ret, worksNum);
	}

	protected abstract void process(int __ret, TreeMap<Integer, Integer> worksNum);

}
