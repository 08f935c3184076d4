package com.belrebex.protocol.publicemail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the delValue reply with PublicEmailBackSrvClient.__unpackDelValue and hands the code and the decoded values to process.
 */
public abstract class DelValueCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = PublicEmailBackSrvClient.__unpackDelValue(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
