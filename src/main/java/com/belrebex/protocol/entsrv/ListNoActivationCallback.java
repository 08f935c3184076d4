package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the listNoActivation reply with EntSrvClient.__unpackListNoActivation and hands the code and the decoded values to process.
 */
public abstract class ListNoActivationCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<ClientUser> userLst = new ArrayList<ClientUser>();
		EntAdminResult result = new EntAdminResult();
		int __ret = EntSrvClient.__unpackListNoActivation(response, userLst, result);
		process(__ret, userLst, result);
	}
	
	protected abstract void process(int __ret, ArrayList<ClientUser> userLst, EntAdminResult result);
	
}
