package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getUserInfoDetail reply with EntSrvClient.__unpackGetUserInfoDetail and hands the code and the decoded values to process.
 */
public abstract class GetUserInfoDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		EntAdminResult result = new EntAdminResult();
		ArrayList<ClientUser> userList = new ArrayList<ClientUser>();
		int __ret = EntSrvClient.__unpackGetUserInfoDetail(response, result, userList);
		process(__ret, result, userList);
	}
	
	protected abstract void process(int __ret, EntAdminResult result, ArrayList<ClientUser> userList);
	
}
