/*
 * Each reply gets its own pair of new lists, which the static unpacker fills in place before the
 * subclass receives them alongside the returned code, so no state carries over between calls.
 */
package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import java.util.ArrayList;

/**
 * Decodes the getUserData reply with CloudDiskClient.__unpackGetUserData and hands the code and the decoded values to process.
 */
public abstract class GetUserDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CloudDiskDirInfo> dirList = new ArrayList<CloudDiskDirInfo>();
		ArrayList<CloudDiskFileInfo> fileList = new ArrayList<CloudDiskFileInfo>();
		int __ret = CloudDiskClient.__unpackGetUserData(response, dirList, fileList);
		// There is no branch on __ret here, so process sees the lists in whatever state the
		// unpacker left them.
		process(__ret, dirList, fileList);
	}
	
	protected abstract void process(int __ret, ArrayList<CloudDiskDirInfo> dirList, ArrayList<CloudDiskFileInfo> fileList);
	
}
