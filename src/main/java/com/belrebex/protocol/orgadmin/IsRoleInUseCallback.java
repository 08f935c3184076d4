package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BoolRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the isRoleInUse reply with OrgAdminClient.__unpackIsRoleInUse and hands the code and the decoded values to process.
 */
public abstract class IsRoleInUseCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BoolRef success = new BoolRef();
		int __ret = OrgAdminClient.__unpackIsRoleInUse(response, success);
		process(__ret, success.getValue());
	}

	protected abstract void process(int __ret, boolean success);

}
