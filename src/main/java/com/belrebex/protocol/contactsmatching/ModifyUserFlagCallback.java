package com.belrebex.protocol.contactsmatching;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the modifyUserFlag reply with ContactsMatchingClient.__unpackModifyUserFlag and hands its code to process.
 */
public abstract class ModifyUserFlagCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ContactsMatchingClient.__unpackModifyUserFlag(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
