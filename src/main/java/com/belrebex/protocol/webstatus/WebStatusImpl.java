/*
 * Both incoming WebStatus calls have empty bodies, so decoded notifications are dropped.
 */
package com.belrebex.protocol.webstatus;

public class WebStatusImpl extends WebStatusInterface{

    @Override
    public void notifyWebStatus(boolean isOn, boolean canReply) {
    }

    @Override
    public void confirmWebLogin(String key, boolean isConfirm) {
    }

}
