/*
 * Adapts the asynchronous getUserOrderBasicInfos reply: __process creates an empty TreeMap keyed
 * by Long and lets OrderPhoneMeetingClient.__unpackGetUserOrderBasicInfos fill it and return a
 * code. It then passes the code and the map to process.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class GetUserOrderBasicInfosCallback implements Callback{

	 @Override
    public void __process(ResponseNode node)
    {
		TreeMap<Long, OrderBasicInfo>  map = new TreeMap<Long, OrderBasicInfo>();
        process(OrderPhoneMeetingClient.__unpackGetUserOrderBasicInfos(node,map),map);
    }

    protected abstract void process(int ret, TreeMap<Long, OrderBasicInfo>  map);
}
