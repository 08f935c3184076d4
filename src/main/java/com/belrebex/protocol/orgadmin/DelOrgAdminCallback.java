package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delOrgAdmin reply with OrgAdminClient.__unpackDelOrgAdmin and hands the code and the decoded values to process.
 */
public abstract class DelOrgAdminCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrgAdminClient.__unpackDelOrgAdmin(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
