/*
 * Callbacks through which work-card loading and actions report back to the screen showing the
 * cards. Each Loaded method pairs a position with the BaseCardData of one card kind (org status,
 * schedule, attendance, approvals, tasks); the others report a message, sign-in results, item
 * actions, clicks, hidden or removed cards, a new card count and the end of a refresh.
 */
package com.belrebex.qoffice.biz.work;

import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;

public interface WorkCardView {

    void onMessage(String msg);

    void onOrgStatusLoaded(int position, final BaseCardData<CardOrgStatus> data);

    void onScheduleLoaded(int position, final BaseCardData<CardSchedule> data);

    void onAttendanceLoaded(int position, final BaseCardData<CardAttendance> data);

    /**
     * Besides the card data, a sign-in report carries statue, serverTime, signAddress and wifiCode
     * as separate values.
     */
    void onAttendanceSigned(int position, final BaseCardData<CardAttendance> data, int statue, long serverTime, String signAddress, String wifiCode);

    void onApproveStartLoaded(int position, final BaseCardData<CardApproveStart> data);

    void onApproveHandleLoaded(int position, final BaseCardData<CardApproveHandle> data);

    void onTaskLoaded(int position, final BaseCardData<CardTask> data);

    void onTaskItemAction(int position, CardTask.CardTaskVo vo, BaseCardData<CardTask> data);

    void onApproveHandleAction(int position, CardApproveHandle.ApproveHandle approveHandle, final int action);

    void onCardItemClick(int position, long cardId, BaseCardData item);

    void onCardHidden(final long id);

    void onCardCountChanged(final int count);

    void onCardRemoved(long cardId);

    void onRefreshFinished();
}
