package com.belrebex.protocol.publicemail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the getAllValue reply with PublicEmailBackSrvClient.__unpackGetAllValue and hands the code and the decoded values to process.
 */
public abstract class GetAllValueCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<String, String> mapValue = new TreeMap<String, String>();
		int __ret = PublicEmailBackSrvClient.__unpackGetAllValue(response, mapValue);
		process(__ret, mapValue);
	}

	protected abstract void process(int __ret, TreeMap<String, String> mapValue);

}
