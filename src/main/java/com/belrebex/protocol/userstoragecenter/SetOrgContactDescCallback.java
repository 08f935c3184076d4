package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setOrgContactDesc reply with UserStorageCenterClient.__unpackSetOrgContactDesc and hands the code and the decoded values to process.
 */
public abstract class SetOrgContactDescCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder lastId = new IdHolder();
		int __ret = UserStorageCenterClient.__unpackSetOrgContactDesc(response, lastId);
		process(__ret, lastId.getValue());
	}

	protected abstract void process(int __ret, long lastId);

}
