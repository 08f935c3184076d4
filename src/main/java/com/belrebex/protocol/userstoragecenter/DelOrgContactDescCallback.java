package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delOrgContactDesc reply with UserStorageCenterClient.__unpackDelOrgContactDesc and hands the code and the decoded values to process.
 */
public abstract class DelOrgContactDescCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = UserStorageCenterClient.__unpackDelOrgContactDesc(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
