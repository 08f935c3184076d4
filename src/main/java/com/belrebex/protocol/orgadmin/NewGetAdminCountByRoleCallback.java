package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the newGetAdminCountByRole reply with OrgAdminClient.__unpackNewGetAdminCountByRole and hands the code and the decoded values to process.
 */
public abstract class NewGetAdminCountByRoleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef count = new IntRef();
		int __ret = OrgAdminClient.__unpackNewGetAdminCountByRole(response, count);
		process(__ret, count.getValue());
	}

	protected abstract void process(int __ret, int count);

}
