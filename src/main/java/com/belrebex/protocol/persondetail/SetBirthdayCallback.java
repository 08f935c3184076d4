package com.belrebex.protocol.persondetail;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the setBirthday reply with UserProficeCenterClient.__unpackSetBirthday and hands the code and the decoded values to process.
 */
public abstract class SetBirthdayCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = UserProficeCenterClient.__unpackSetBirthday(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
