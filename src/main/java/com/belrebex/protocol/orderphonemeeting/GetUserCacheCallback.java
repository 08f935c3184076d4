/*
 * Adapts the asynchronous getUserCache reply: __process creates an empty UserOrderInfo list and
 * lets OrderPhoneMeetingClient.__unpackGetUserCache fill it and return a code. It then passes the
 * code and the same list to process.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetUserCacheCallback implements Callback{

	 @Override
    public void __process(ResponseNode node)
    {
		ArrayList<UserOrderInfo> list = new ArrayList<UserOrderInfo>();
        process(OrderPhoneMeetingClient.__unpackGetUserCache(node,list),list);
    }

    protected abstract void process(int ret, ArrayList<UserOrderInfo> list);
}
