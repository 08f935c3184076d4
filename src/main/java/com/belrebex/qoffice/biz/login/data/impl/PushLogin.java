/*
 * Handles session events pushed by the SC client. A forced disconnect logs the account out quietly
 * and posts an EventLogout carrying a localized message; session renewal and logoff do nothing.
 */
package com.belrebex.qoffice.biz.login.data.impl;

import com.belrebex.base.R;
import com.belrebex.component.ContextHolder;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.protocol.im.imsc.SCImpl;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

public class PushLogin extends SCImpl {

    @Override
    public void renewLoginSession(int result, byte[] terminalInfo) {
    }

    @Override
    public void forceDisconnect(int reason) {
        LogUtils.info("PushLogin", "forceDisconnect");
        // The reason code is not used. The logout is started before the event is posted.
        AccountManager.getInstance().logoutQuietly(false);
        EventLogout event = new EventLogout();
        event.errorMsg = ContextHolder.getContext().getString(R.string.RET_LOGINOUT);
        EventBus.getDefault().post(event);
    }

    @Override
    public void logoff() {
    }
}
