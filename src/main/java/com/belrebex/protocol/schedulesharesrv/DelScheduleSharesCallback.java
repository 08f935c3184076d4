/*
 * Adapts the generic response callback to a typed one: __process turns the response node into an
 * int through ScheduleShareSrvClient.__unpackDelScheduleShares and passes it to the subclass's
 * process.
 */
package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class DelScheduleSharesCallback implements Callback {
    @Override
    public void __process(ResponseNode node) {
        int response;
        response = ScheduleShareSrvClient.__unpackDelScheduleShares(node);
        process(response);
    }

    protected abstract void process(final int response);
}
