package com.belrebex.protocol.clouddisk;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrgShareOptType reply with CloudDiskClient.__unpackGetOrgShareOptType and hands the code and the decoded values to process.
 */
public abstract class GetOrgShareOptTypeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IntRef opt_type = new IntRef();
		int __ret = CloudDiskClient.__unpackGetOrgShareOptType(response, opt_type);
		process(__ret, opt_type.get());
	}
	
	protected abstract void process(int __ret, int opt_type);
	
}
