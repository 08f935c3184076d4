package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupInfo;
import java.util.ArrayList;

/**
 * Decodes the getOrgShareData reply with CloudDiskClient.__unpackGetOrgShareData and hands the code and the decoded values to process.
 */
public abstract class GetOrgShareDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CloudDiskOrgShareGroupInfo> orgList = new ArrayList<CloudDiskOrgShareGroupInfo>();
		int __ret = CloudDiskClient.__unpackGetOrgShareData(response, orgList);
		process(__ret, orgList);
	}
	
	protected abstract void process(int __ret, ArrayList<CloudDiskOrgShareGroupInfo> orgList);
	
}
