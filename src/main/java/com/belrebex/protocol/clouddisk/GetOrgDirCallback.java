package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import java.util.ArrayList;

/**
 * Decodes the getOrgDir reply with CloudDiskClient.__unpackGetOrgDir and hands the code and the decoded values to process.
 */
public abstract class GetOrgDirCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CloudDiskDirInfo> dirList = new ArrayList<CloudDiskDirInfo>();
		int __ret = CloudDiskClient.__unpackGetOrgDir(response, dirList);
		process(__ret, dirList);
	}
	
	protected abstract void process(int __ret, ArrayList<CloudDiskDirInfo> dirList);
	
}
