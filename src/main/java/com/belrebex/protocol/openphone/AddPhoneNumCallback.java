package com.belrebex.protocol.openphone;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addPhoneNum reply with OpenPhoneClient.__unpackAddPhoneNum and hands the code and the decoded values to process.
 */
public abstract class AddPhoneNumCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OpenPhoneClient.__unpackAddPhoneNum(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
