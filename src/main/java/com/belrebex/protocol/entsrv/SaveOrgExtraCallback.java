/*
 * Passes the int result of EntSrvClient.__unpackSaveOrgExtra for a response node on to the
 * subclass's process; no result object is built here.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class SaveOrgExtraCallback implements Callback
{
    @Override
    public void __process (ResponseNode node) {
        int result = EntSrvClient.__unpackSaveOrgExtra(node);
        process(result);
    }
    
    protected abstract void process(int result);
}
