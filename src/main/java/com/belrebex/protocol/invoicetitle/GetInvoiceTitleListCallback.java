package com.belrebex.protocol.invoicetitle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getInvoiceTitleList reply with InvoiceTitleClient.__unpackGetInvoiceTitleList and hands the code and the decoded values to process.
 */
public abstract class GetInvoiceTitleListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<InvoiceTitleInfo> titleInfos = new ArrayList<InvoiceTitleInfo>();
		int __ret = InvoiceTitleClient.__unpackGetInvoiceTitleList(response, titleInfos);
		process(__ret, titleInfos);
	}
	
	protected abstract void process(int __ret, ArrayList<InvoiceTitleInfo> titleInfos);
	
}
