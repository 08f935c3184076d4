package com.belrebex.protocol.invoicetitle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the editInvoiceTitle reply with InvoiceTitleClient.__unpackEditInvoiceTitle and hands its code to process.
 */
public abstract class EditInvoiceTitleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = InvoiceTitleClient.__unpackEditInvoiceTitle(response);
		process(__ret);
	}
	
	protected abstract void process(int __ret);
	
}
