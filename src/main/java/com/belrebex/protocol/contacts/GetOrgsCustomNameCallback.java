/*
 * Response callback for the custom org-name query. __process passes a new empty TreeMap to
 * ContactsClient.__unpackGetOrgsCustomName, then hands the return code and that map to the
 * subclass's process.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class GetOrgsCustomNameCallback implements Callback {
	protected abstract void process(int errorCode, TreeMap<Long, String> orgMap);
	
	@Override
	public void __process(ResponseNode p) {
		TreeMap<Long, String> orgMap = new TreeMap<Long, String>();
		int ret = ContactsClient.__unpackGetOrgsCustomName(p, orgMap);
		process(ret, orgMap);
	}
}
