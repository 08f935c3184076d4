package com.belrebex.protocol.departmentgroup;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IdHolder;

/**
 * Decodes the delDepartmentGroup reply with DepartmentGroupCenterClient.__unpackDelDepartmentGroup and hands the code and the decoded values to process.
 */
public abstract class DelDepartmentGroupCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder res = new IdHolder();
		int __ret = DepartmentGroupCenterClient.__unpackDelDepartmentGroup(response, res);
		process(__ret, res.get());
	}
	
	protected abstract void process(int __ret, long res);
	
}
