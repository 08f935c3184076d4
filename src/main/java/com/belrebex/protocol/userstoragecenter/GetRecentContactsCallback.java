/*
 * Adapts a getRecentContacts reply: the response is unpacked into a new map from Long keys to
 * StorageUser lists plus an id holder, and process gets the status code, that same map and the
 * plain long id.
 */
package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getRecentContacts reply with UserStorageCenterClient.__unpackGetRecentContacts and hands the code and the decoded values to process.
 */
public abstract class GetRecentContactsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		// As a TreeMap, it iterates its keys in ascending order inside process.
		TreeMap<Long, ArrayList<StorageUser>> result = new TreeMap<Long, ArrayList<StorageUser>>();
		IdHolder lastId = new IdHolder();
		int __ret = UserStorageCenterClient.__unpackGetRecentContacts(response, result, lastId);
		process(__ret, result, lastId.getValue());
	}

	protected abstract void process(int __ret, TreeMap<Long, ArrayList<StorageUser>> result, long lastId);

}
