package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getUserDeptAdmin reply with OrgAdminClient.__unpackGetUserDeptAdmin and hands the code and the decoded values to process.
 */
public abstract class GetUserDeptAdminCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<Long> deptIds = new ArrayList<Long>();
		int __ret = OrgAdminClient.__unpackGetUserDeptAdmin(response, deptIds);
		process(__ret, deptIds);
	}

	protected abstract void process(int __ret, ArrayList<Long> deptIds);

}
