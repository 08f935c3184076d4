/*
 * Decodes a CheckOrgUserNewMsg reply for asynchronous callers. __process creates a timestamp
 * holder and an empty WorkCircleNewMessage, lets WorkCircleClient.__unpackCheckOrgUserNewMsg fill
 * them, and hands rc plus both values to process. Each reply gets its own objects.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

public abstract class CheckOrgUserNewMsgCallback implements Callback {

    protected abstract void process(int rc, int timestamp, WorkCircleNewMessage msg);

    @Override
    public void __process(ResponseNode rsp) {
        IntRef timestamp = new IntRef();
        WorkCircleNewMessage msg = new WorkCircleNewMessage();
		process(WorkCircleClient.__unpackCheckOrgUserNewMsg(rsp, timestamp, msg), timestamp.get(), msg);
    }

}
