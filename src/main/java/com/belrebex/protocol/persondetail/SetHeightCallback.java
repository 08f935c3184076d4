package com.belrebex.protocol.persondetail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setHeight reply with UserProficeCenterClient.__unpackSetHeight and hands the code and the decoded values to process.
 */
public abstract class SetHeightCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = UserProficeCenterClient.__unpackSetHeight(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
