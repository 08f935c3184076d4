/*
 * Adapts an addUserAttentionBatch reply: a flag holder and an id holder are passed to the unpack
 * call with the response, and process then receives the status code with both values unwrapped to
 * a plain boolean and long.
 */
package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addUserAttentionBatch reply with UserStorageCenterClient.__unpackAddUserAttentionBatch and hands the code and the decoded values to process.
 */
public abstract class AddUserAttentionBatchCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ValueHolder resultCode = new ValueHolder();
		IdHolder lastId = new IdHolder();
		int __ret = UserStorageCenterClient.__unpackAddUserAttentionBatch(response, resultCode, lastId);
		process(__ret, resultCode.getValue(), lastId.getValue());
	}

	protected abstract void process(int __ret, boolean resultCode, long lastId);

}
