package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getOrderPhoneMeetingDetail reply with OrderPhoneMeetingClient.__unpackGetOrderPhoneMeetingDetail and hands the code and the decoded values to process.
 */
public abstract class GetOrderPhoneMeetingDetailCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		OrderInfo iRPhoneMeetingOrderInfo = new OrderInfo();
		int __ret = OrderPhoneMeetingClient.__unpackGetOrderPhoneMeetingDetail(response, iRPhoneMeetingOrderInfo);
		process(__ret, iRPhoneMeetingOrderInfo);
	}

	protected abstract void process(int __ret, OrderInfo iRPhoneMeetingOrderInfo);

}
