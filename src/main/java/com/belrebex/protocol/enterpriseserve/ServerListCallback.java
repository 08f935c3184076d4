/*
 * Decodes an asynchronous response: __process fills a fresh EntServerInfo through
 * EnterpriseServeClient.__unpackServerList, then passes it with the return code to the subclass's
 * process, even when decoding failed.
 */
package com.belrebex.protocol.enterpriseserve;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.homepage.EntServerInfo;

public abstract class ServerListCallback implements Callback {

	protected abstract void process(int retCode, EntServerInfo p);

	@Override
	public void __process(ResponseNode node) {
		EntServerInfo p = new EntServerInfo();
		int retCode = EnterpriseServeClient.__unpackServerList(node, p);
		process(retCode, p);
	}

}
