package com.belrebex.protocol.userstatus;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getUserStatus reply with UserStatusClient.__unpackGetUserStatus and hands the code and the decoded values to process.
 */
public abstract class GetUserStatusCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		USInfo status = new USInfo();
		int __ret = UserStatusClient.__unpackGetUserStatus(response, status);
		process(__ret, status);
	}

	protected abstract void process(int __ret, USInfo status);

}
