package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Decodes the getUserAdmins reply with OrgAdminClient.__unpackGetUserAdmins and hands the code and the decoded values to process.
 */
public abstract class GetUserAdminsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		TreeMap<Integer,ArrayList<Long>> deptIds = new TreeMap<Integer,ArrayList<Long>>();
		int __ret = OrgAdminClient.__unpackGetUserAdmins(response, deptIds);
		process(__ret, deptIds);
	}

	protected abstract void process(int __ret, TreeMap<Integer,ArrayList<Long>> deptIds);

}
