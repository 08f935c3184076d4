package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgChatGroupInfo;
import java.util.ArrayList;

/**
 * Decodes the getOrgChatData reply with CloudDiskClient.__unpackGetOrgChatData and hands the code and the decoded values to process.
 */
public abstract class GetOrgChatDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CloudDiskOrgChatGroupInfo> orgList = new ArrayList<CloudDiskOrgChatGroupInfo>();
		int __ret = CloudDiskClient.__unpackGetOrgChatData(response, orgList);
		process(__ret, orgList);
	}
	
	protected abstract void process(int __ret, ArrayList<CloudDiskOrgChatGroupInfo> orgList);
	
}
