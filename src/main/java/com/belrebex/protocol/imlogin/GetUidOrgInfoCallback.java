package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getUidOrgInfo reply with IMLoginClient.__unpackGetUidOrgInfo and hands the code and the decoded values to process.
 */
public abstract class GetUidOrgInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<UidOrgInfo> orgInfos = new ArrayList<UidOrgInfo>();
		int __ret = IMLoginClient.__unpackGetUidOrgInfo(response, orgInfos);
		process(__ret, orgInfos);
	}
	
	protected abstract void process(int __ret, ArrayList<UidOrgInfo> orgInfos);
	
}
