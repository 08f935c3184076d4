package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the updateMainStatus reply with OrgAdminClient.__unpackUpdateMainStatus and hands the code and the decoded values to process.
 */
public abstract class UpdateMainStatusCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrgAdminClient.__unpackUpdateMainStatus(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
