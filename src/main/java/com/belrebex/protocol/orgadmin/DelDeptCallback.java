package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delDept reply with OrgAdminClient.__unpackDelDept and hands the code and the decoded values to process.
 */
public abstract class DelDeptCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrgAdminClient.__unpackDelDept(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
