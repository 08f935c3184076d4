/*
 * Turns a response into a count: __process lets RedPacketClient unpack the total into an IntRef
 * holder, then hands the return code and its value to the subclass's process.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntRef;

public abstract class GetPacketsCountCallback
    implements Callback
{
    @Override
    public void __process(ResponseNode __res)
    {
        IntRef total = new IntRef();
        int __ret = RedPacketClient.__unpackGetPacketsCount(__res, total);
        process(__ret, total.get());
    }
    
    protected abstract void process(int __ret, int total);
}
