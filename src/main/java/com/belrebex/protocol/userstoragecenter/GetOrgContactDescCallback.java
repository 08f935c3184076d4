package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the getOrgContactDesc reply with UserStorageCenterClient.__unpackGetOrgContactDesc and hands the code and the decoded values to process.
 */
public abstract class GetOrgContactDescCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<String, String> result = new TreeMap<String, String>();
		IdHolder lastId = new IdHolder();
		int __ret = UserStorageCenterClient.__unpackGetOrgContactDesc(response, result, lastId);
		process(__ret, result, lastId.getValue());
	}

	protected abstract void process(int __ret, TreeMap<String, String> result, long lastId);

}
