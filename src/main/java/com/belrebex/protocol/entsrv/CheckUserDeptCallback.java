/*
 * Decodes an asynchronous response by handing the node and a fresh EntAdminResult to
 * EntSrvClient.__unpackCheckUserDept, then passes the returned code and that object to the
 * subclass's process.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class CheckUserDeptCallback implements Callback {

    protected abstract void process(int retCode, EntAdminResult p);

    @Override
    public void __process(ResponseNode node) {
        EntAdminResult p = new EntAdminResult();
        int retCode = EntSrvClient.__unpackCheckUserDept(node, p);
        process(retCode, p);
    }

}
