package com.belrebex.protocol.departmentgroup;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IdHolder;

/**
 * Decodes the createDepartmentGroup reply with DepartmentGroupCenterClient.__unpackCreateDepartmentGroup and hands the code and the decoded values to process.
 */
public abstract class CreateDepartmentGroupCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder res = new IdHolder();
		IdHolder deptId = new IdHolder();
		int __ret = DepartmentGroupCenterClient.__unpackCreateDepartmentGroup(response, res, deptId);
		process(__ret, res.get(), deptId.get());
	}
	
	protected abstract void process(int __ret, long res, long deptId);
	
}
