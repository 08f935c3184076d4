/*
 * Base for a meeting-duration reply: unpacks the node and passes the error code and duration to a
 * subclass's process.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetMeetingDurationCallback implements Callback {
    @Override
    public void __process(ResponseNode node){
        
        IntRef duration = new IntRef();
        // The unpack runs first as the left argument, so duration is filled before getValue is
        // called.
        process(PhoneMeetingClient.__unpackGetMeetingDuration(node, duration), duration.getValue());
    }

    protected abstract void process(int errcode, int duration);
}
