/*
 * A framework-invoked hook turns one reply into a typed call: fresh output objects are built,
 * filled by the static unpacker, then passed with its result code to the subclass.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskStatInfo;
import java.util.TreeMap;

/**
 * Decodes the getAllStorageInfo reply with CloudDiskClient.__unpackGetAllStorageInfo and hands the code and the decoded values to process.
 */
public abstract class GetAllStorageInfoCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		CloudDiskStatInfo total_stat = new CloudDiskStatInfo();
		// A TreeMap keeps its Long keys in ascending order, so the subclass iterates stat sorted
		// by key.
		TreeMap<Long,  CloudDiskStatInfo> stat = new TreeMap<Long, CloudDiskStatInfo>();
		int __ret = CloudDiskClient.__unpackGetAllStorageInfo(response, total_stat, stat);
		process(__ret, total_stat, stat);
	}
	
	protected abstract void process(int __ret, CloudDiskStatInfo total_stat, TreeMap<Long, CloudDiskStatInfo> stat);
	
}
