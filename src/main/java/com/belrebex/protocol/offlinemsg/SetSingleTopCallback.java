package com.belrebex.protocol.offlinemsg;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setSingleTop reply with OfflineMsgClient.__unpackSetSingleTop and hands the code and the decoded values to process.
 */
public abstract class SetSingleTopCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OfflineMsgClient.__unpackSetSingleTop(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
