package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import java.util.ArrayList;

/**
 * Decodes the getOrgShareInfo reply with CloudDiskClient.__unpackGetOrgShareInfo and hands the code and the decoded values to process.
 */
public abstract class GetOrgShareInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CloudDiskOrgShareGroupUser> users = new ArrayList<CloudDiskOrgShareGroupUser>();
		int __ret = CloudDiskClient.__unpackGetOrgShareInfo(response, users);
		process(__ret, users);
	}
	
	protected abstract void process(int __ret, ArrayList<CloudDiskOrgShareGroupUser> users);
	
}
