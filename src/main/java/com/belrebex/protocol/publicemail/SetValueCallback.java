package com.belrebex.protocol.publicemail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setValue reply with PublicEmailBackSrvClient.__unpackSetValue and hands the code and the decoded values to process.
 */
public abstract class SetValueCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = PublicEmailBackSrvClient.__unpackSetValue(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
