/*
 * Turns an asynchronous AddTalkComment reply into a process call.
 * WorkCircleClient.__unpackAddTalkComment fills a fresh timestamp holder, whose value is passed
 * even when rc is nonzero.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class AddTalkCommentCallback implements Callback {

    protected abstract void process(int rc, int timestamp);

    @Override
    public void __process(ResponseNode rsp) {
        IntRef timestamp = new IntRef();
		process(WorkCircleClient.__unpackAddTalkComment(rsp, timestamp), timestamp.get());
    }

}
