/*
 * Response callback for an email change. __process forwards only the return code of
 * ContactsClient.__unpackModifyUserEmail to process.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class ModifyUserEmailCallback implements Callback {
	protected abstract void process(int errorCode);
	
	@Override
	public void __process(ResponseNode p) {
		int ret = ContactsClient.__unpackModifyUserEmail(p);
		process(ret);
	}
}
