/*
 * Reacts to the protocol layer's new-message callback for the work circle. While the circle screen
 * is active it marks feeds read right away. Otherwise it raises the unread count of a fixed
 * conversation for that organisation by one.
 */
package com.belrebex.qoffice.biz.circle.data;

import com.belrebex.protocol.workcircle.WorkCircleInterface;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;

public class CircleMessageNotify extends WorkCircleInterface {

    @Override
    protected void notifyMsg(long orgId, long uid, int cnt) {
        if (WorkCircleActivity.isActive) {
            CircleRepository2.getInstance().markFeedsRead();
        } else {
            AppContext.getInstance().getConversationManager().updateUnread("2603492", orgId, 1, true);
        }
    }

}
