package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getUserAttention reply with UserStorageCenterClient.__unpackGetUserAttention and hands the code and the decoded values to process.
 */
public abstract class GetUserAttentionCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder lastId = new IdHolder();
		ArrayList<StorageUser> result = new ArrayList<StorageUser>();
		int __ret = UserStorageCenterClient.__unpackGetUserAttention(response, lastId, result);
		process(__ret, lastId.getValue(), result);
	}

	protected abstract void process(int __ret, long lastId, ArrayList<StorageUser> result);

}
