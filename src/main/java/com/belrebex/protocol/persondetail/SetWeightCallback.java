package com.belrebex.protocol.persondetail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setWeight reply with UserProficeCenterClient.__unpackSetWeight and hands the code and the decoded values to process.
 */
public abstract class SetWeightCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = UserProficeCenterClient.__unpackSetWeight(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
