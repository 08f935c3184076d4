package com.belrebex.protocol.cmsskfsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.callback.StringCallback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getKfUrl reply with CmssKfSrvClient.__unpackGetKfUrl and hands the code and the decoded values to process.
 */
public abstract class GetKfUrlCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		StringCallback callback = new StringCallback();
		int __ret = CmssKfSrvClient.__unpackGetKfUrl(response, callback);
		process(__ret, callback.get());
	}
	
	protected abstract void process(int __ret, String kfUrl);
	
}
