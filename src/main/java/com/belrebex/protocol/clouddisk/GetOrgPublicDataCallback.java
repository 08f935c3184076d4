package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgPublicData reply with CloudDiskClient.__unpackGetOrgPublicData and hands the code and the decoded values to process.
 */
public abstract class GetOrgPublicDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder file_size = new IdHolder();
		IntRef dir_count = new IntRef();
		int __ret = CloudDiskClient.__unpackGetOrgPublicData(response, file_size, dir_count);
		process(__ret, file_size.get(), dir_count.get());
	}
	
	protected abstract void process(int __ret, long file_size, int dir_count);
	
}
