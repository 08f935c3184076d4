package com.belrebex.protocol.invoicetitle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import java.util.ArrayList;

/**
 * Decodes the getAllInvoiceTitleList reply with InvoiceTitleClient.__unpackGetAllInvoiceTitleList and hands the code and the decoded values to process.
 */
public abstract class GetAllInvoiceTitleListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<InvoiceTitleInfo> titleInfos = new ArrayList<InvoiceTitleInfo>();
		int __ret = InvoiceTitleClient.__unpackGetAllInvoiceTitleList(response, titleInfos);
		process(__ret, titleInfos);
	}
	
	protected abstract void process(int __ret, ArrayList<InvoiceTitleInfo> titleInfos);
	
}
