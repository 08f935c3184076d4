/*
 * Turns a response node into two decoded invoice-title lists: __process creates empty lists, lets
 * InvoiceTitleClient fill them while returning the code, and passes all three to the subclass's
 * process.
 */
package com.belrebex.protocol.invoicetitle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetInvoiceTitleListByTypeCallback implements Callback {
	public GetInvoiceTitleListByTypeCallback() {
	}

	@Override
	public void __process(ResponseNode node) {
		ArrayList<InvoiceTitleInfo> list = new ArrayList<>();
		ArrayList<InvoiceTitleInfo> relationList = new ArrayList<>();
		this.process(InvoiceTitleClient.__unpackGetInvoiceTitleListByType(
		        node, list, relationList), list, relationList);
	}

	protected abstract void process(int retCode,
	        ArrayList<InvoiceTitleInfo> list, ArrayList<InvoiceTitleInfo> relationList);
}
