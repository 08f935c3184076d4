package com.belrebex.protocol.userstatus;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the checkOrgUserStatus reply with UserStatusClient.__unpackCheckOrgUserStatus and hands the code and the decoded values to process.
 */
public abstract class CheckOrgUserStatusCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<USInfo> uss = new ArrayList<USInfo>();
		IdHolder hasNext = new IdHolder();
		int __ret = UserStatusClient.__unpackCheckOrgUserStatus(response, uss, hasNext);
		process(__ret, uss, hasNext.getValue());
	}

	protected abstract void process(int __ret, ArrayList<USInfo> uss, long hasNext);

}
