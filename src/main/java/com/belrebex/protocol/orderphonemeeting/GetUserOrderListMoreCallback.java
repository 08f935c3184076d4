/*
 * The unpack call fills an empty list and a ValueSink, and process then receives the code, the
 * list and the sink's value.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.wrapper.ValueSink;

import java.util.ArrayList;

/**
 * Decodes the getUserOrderListMore reply with OrderPhoneMeetingClient.__unpackGetUserOrderListMore and hands the code and the decoded values to process.
 */
public abstract class GetUserOrderListMoreCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<OrderBasicInfo> orderlist = new ArrayList<OrderBasicInfo>();
		ValueSink totalcount = new ValueSink();
		int __ret = OrderPhoneMeetingClient.__unpackGetUserOrderListMore(response, orderlist, totalcount);
		// totalcount reaches process as a boolean from getValue, and process is called for every
		// __ret with no check here.
		process(__ret, orderlist, totalcount.getValue());
	}

	protected abstract void process(int __ret, ArrayList<OrderBasicInfo> orderlist, boolean totalcount);

}
