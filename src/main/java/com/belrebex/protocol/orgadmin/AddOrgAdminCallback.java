package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addOrgAdmin reply with ClientOrgAdminClient.__unpackAddOrgAdmin and hands the code and the decoded values to process.
 */
public abstract class AddOrgAdminCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ClientOrgAdminClient.__unpackAddOrgAdmin(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
