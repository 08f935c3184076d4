/*
 * One unpack call fills three empty lists in place, and they are passed to process in that same
 * order along with the result code.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getUserOrderList reply with OrderPhoneMeetingClient.__unpackGetUserOrderList and hands the code and the decoded values to process.
 */
public abstract class GetUserOrderListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<OrderBasicInfo> arquerlist = new ArrayList<OrderBasicInfo>();
		ArrayList<OrderBasicInfo> selforderlist = new ArrayList<OrderBasicInfo>();
		ArrayList<OrderBasicInfo> memberlist = new ArrayList<OrderBasicInfo>();
		// The three lists share one type, so their argument order must match the unpack signature
		// exactly, because a swap still compiles but mixes up the lists.
		int __ret = OrderPhoneMeetingClient.__unpackGetUserOrderList(response, arquerlist, selforderlist, memberlist);
		process(__ret, arquerlist, selforderlist, memberlist);
	}

	protected abstract void process(int __ret, ArrayList<OrderBasicInfo> arquerlist, ArrayList<OrderBasicInfo> selforderlist, ArrayList<OrderBasicInfo> memberlist);

}
