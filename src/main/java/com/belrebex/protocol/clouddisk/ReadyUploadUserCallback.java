package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadInfo;
import java.util.ArrayList;

/**
 * Decodes the readyUploadUser reply with CloudDiskClient.__unpackReadyUploadUser and hands the code and the decoded values to process.
 */
public abstract class ReadyUploadUserCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<CloudDiskUploadInfo> upload_image = new ArrayList<CloudDiskUploadInfo>();
		int __ret = CloudDiskClient.__unpackReadyUploadUser(response, upload_image);
		process(__ret, upload_image);
	}
	
	protected abstract void process(int __ret, ArrayList<CloudDiskUploadInfo> upload_image);
	
}
