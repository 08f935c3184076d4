/*
 * Base for a get-meeting-status reply: decodes the response node and passes the error code and
 * status to a subclass's process.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * 获取会议状态 回调
 */
public abstract class GetMeeetingStatusCallback implements Callback {
    @Override
    public void __process(ResponseNode node){
        
        IntRef status = new IntRef();
        // Arguments are evaluated left to right, so the unpack call fills status before getValue
        // reads it.
        process(PhoneMeetingClient.__unpackGetMeeetingStatus(node, status), status.getValue());
    }

    protected abstract void process(int errcode, int status);
}
