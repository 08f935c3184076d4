/*
 * Adapts the asynchronous endOrderPhoneMeeting reply: __process passes the response to
 * OrderPhoneMeetingClient.__unpackEndOrderPhoneMeeting and hands the resulting int code to the
 * subclass's process.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class EndOrderPhoneMeetingCallback implements Callback{

	 @Override
    public void __process(ResponseNode node)
    {
        process(OrderPhoneMeetingClient.__unpackEndOrderPhoneMeeting(node));
    }

    protected abstract void process(int ret);
}
