package com.belrebex.protocol.invoicetitle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the deleteInvoiceTitle reply with InvoiceTitleClient.__unpackDeleteInvoiceTitle and hands its code to process.
 */
public abstract class DeleteInvoiceTitleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = InvoiceTitleClient.__unpackDeleteInvoiceTitle(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
