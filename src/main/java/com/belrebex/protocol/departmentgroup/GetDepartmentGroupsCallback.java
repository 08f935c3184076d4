package com.belrebex.protocol.departmentgroup;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IdHolder;
import java.util.ArrayList;

/**
 * Decodes the getDepartmentGroups reply with DepartmentGroupCenterClient.__unpackGetDepartmentGroups and hands the code and the decoded values to process.
 */
public abstract class GetDepartmentGroupsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<Long> groups = new ArrayList<Long>();
		IdHolder r = new IdHolder();
		int __ret = DepartmentGroupCenterClient.__unpackGetDepartmentGroups(response, groups, r);
		process(__ret, groups, r.get());
	}
	
	protected abstract void process(int __ret, ArrayList<Long> groups, long r);
	
}
