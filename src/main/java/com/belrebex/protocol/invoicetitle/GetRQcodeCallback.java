package com.belrebex.protocol.invoicetitle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BytesHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getRQcode reply with InvoiceTitleClient.__unpackGetRQcode and hands the code and the decoded values to process.
 */
public abstract class GetRQcodeCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BytesHolder rqcode = new BytesHolder();
		int __ret = InvoiceTitleClient.__unpackGetRQcode(response, rqcode);
		process(__ret, rqcode.get());
	}
	
	protected abstract void process(int __ret, byte[] rqcode);
	
}
