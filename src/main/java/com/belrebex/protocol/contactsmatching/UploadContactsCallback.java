package com.belrebex.protocol.contactsmatching;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the uploadContacts reply with ContactsMatchingClient.__unpackUploadContacts and hands its code to process.
 */
public abstract class UploadContactsCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = ContactsMatchingClient.__unpackUploadContacts(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
