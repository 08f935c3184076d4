package com.belrebex.protocol.invoicetitle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the addInvoiceTitle reply with InvoiceTitleClient.__unpackAddInvoiceTitle and hands the code and the decoded values to process.
 */
public abstract class AddInvoiceTitleCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder titleId = new IdHolder();
		int __ret = InvoiceTitleClient.__unpackAddInvoiceTitle(response, titleId);
		process(__ret, titleId.get());
	}
	
	protected abstract void process(int __ret, long titleId);
	
}
