/*
 * Turns a raw response into process(rspCode, role) by decoding it with
 * OrgAdminClient.__unpackGetOrgUserRole into an IntRef and handing over its value.
 */
package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetOrgUserRoleCallback implements Callback {
	protected abstract void process(int rspCode, int role);

	@Override
	public void __process(ResponseNode rspNode)
	{
		IntRef role = new IntRef();
		process(OrgAdminClient.__unpackGetOrgUserRole(rspNode, role), role.get());
	}
}
