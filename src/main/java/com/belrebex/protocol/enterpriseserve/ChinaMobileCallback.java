/*
 * Decodes an asynchronous response: __process fills a fresh ChinaMobileInfo through
 * EnterpriseServeClient.__unpackChinaMobile, then passes it with the return code to the subclass's
 * process, even when decoding failed.
 */
package com.belrebex.protocol.enterpriseserve;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.homepage.ChinaMobileInfo;

public abstract class ChinaMobileCallback implements Callback {

	protected abstract void process(int retCode, ChinaMobileInfo p);

	@Override
	public void __process(ResponseNode node) {
		ChinaMobileInfo p = new ChinaMobileInfo();
		int retCode = EnterpriseServeClient.__unpackChinaMobile(node, p);
		process(retCode, p);
	}

}
