package com.belrebex.protocol.webstatus;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the kickOut reply with WebStatusClient.__unpackKickOut and hands the code and the decoded values to process.
 */
public abstract class KickOutCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = WebStatusClient.__unpackKickOut(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
