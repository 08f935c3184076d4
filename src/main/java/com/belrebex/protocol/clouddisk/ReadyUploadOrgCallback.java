package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadInfo;
import java.util.ArrayList;

/**
 * Decodes the readyUploadOrg reply with CloudDiskClient.__unpackReadyUploadOrg and hands the code and the decoded values to process.
 */
public abstract class ReadyUploadOrgCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CloudDiskUploadInfo> upload_image = new ArrayList<CloudDiskUploadInfo>();
		int __ret = CloudDiskClient.__unpackReadyUploadOrg(response, upload_image);
		process(__ret, upload_image);
	}
	
	protected abstract void process(int __ret, ArrayList<CloudDiskUploadInfo> upload_image);
	
}
