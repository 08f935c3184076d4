/*
 * Turns a response into a call to process with the unpacked return value and out value.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class RetransmissionCallback implements Callback{

    @Override
    public void __process(ResponseNode rn){
        IntRef __r = new IntRef();
        // The unpack call fills __r before __r.get() runs, as Java evaluates arguments left to
        // right.
        process(TaskClient.__unpackRetransmission(rn, __r), __r.get());
    }
    protected abstract void process(int ret, int __out_p);
}
