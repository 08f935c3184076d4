package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgShareNum reply with CloudDiskClient.__unpackGetOrgShareNum and hands the code and the decoded values to process.
 */
public abstract class GetOrgShareNumCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef share_num = new IntRef();
		IntRef dir_num = new IntRef();
		IntRef file_num = new IntRef();
		int __ret = CloudDiskClient.__unpackGetOrgShareNum(response, share_num, dir_num, file_num);
		process(__ret, share_num.get(), dir_num.get(), file_num.get());
	}
	
	protected abstract void process(int __ret, int share_num, int dir_num, int file_num);
	
}
