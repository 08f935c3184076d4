/*
 * Base for an org left-time reply: unpacks the node and passes the error code and remaining time
 * to a subclass's process.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetOrgLeftTimeCallback implements Callback {
    @Override
    public void __process(ResponseNode node){
        
        IntRef surplusTime = new IntRef();
        // The unpack call, as the left argument, fills surplusTime before its value is read.
        process(PhoneMeetingClient.__unpackGetOrgLeftTime(node, surplusTime), surplusTime.getValue());
    }

    protected abstract void process(int errcode, int surplusTime);
}
