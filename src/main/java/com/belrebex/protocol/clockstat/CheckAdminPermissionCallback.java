/*
 * Adapts an asynchronous checkAdminPermission reply to a typed callback: __process decodes the
 * response through ClockStatClient.__unpackCheckAdminPermission into two holders and hands the
 * status code and both flags to the subclass's process.
 */
package com.belrebex.protocol.clockstat;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class CheckAdminPermissionCallback implements Callback {

    @Override
    public void __process(ResponseNode resp) {

        com.belrebex.component.aace.holder.ResultHolder isAdmin = new com.belrebex.component.aace.holder.ResultHolder();
        com.belrebex.component.aace.holder.ResultHolder isCreator = new com.belrebex.component.aace.holder.ResultHolder();
        int ret = ClockStatClient.__unpackCheckAdminPermission(resp, isAdmin, isCreator);
        process(ret,isAdmin.get(),isCreator.get());
    }

    protected abstract void process(int ret, boolean isAdmin, boolean isCreator);

}
