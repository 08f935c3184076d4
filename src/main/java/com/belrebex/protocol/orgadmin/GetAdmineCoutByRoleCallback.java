/*
 * Adapts an asynchronous response to process() by decoding the node with
 * OrgAdminClient.__unpackGetAdmineCoutByRole into an IntRef, then passing the code and the decoded
 * int.
 */
package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetAdmineCoutByRoleCallback implements Callback {
	protected abstract void process(int rspCode, int cout);

	@Override
	public void __process(ResponseNode rspNode)
	{
		IntRef cout = new IntRef();
		process(OrgAdminClient.__unpackGetAdmineCoutByRole(rspNode, cout), cout.get());
	}
}
