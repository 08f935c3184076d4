/*
 * Subclasses implement process to receive a decoded SetMobileType response.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class SetMobileTypeCallback implements Callback
{
    @Override
    public void __process (ResponseNode node) {
        // A fresh EntAdminResult per response goes to the unpack call and then, with its int
        // result, to process.
        EntAdminResult respEx = new EntAdminResult();
        int result = EntSrvClient.__unpackSetMobileType(node, respEx);
        process(result, respEx);
    }
    
    protected abstract void process(int result, EntAdminResult respEx);
}
