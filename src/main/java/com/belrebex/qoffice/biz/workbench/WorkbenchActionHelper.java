package com.belrebex.qoffice.biz.workbench;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneDetailActivity;
import com.belrebex.qoffice.biz.workbench.holiday.HolidayDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetCommentActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.CreateOrEditMeetActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newcalendar.CalendarDetailActivity;
import com.belrebex.qoffice.biz.workbench.newremind.NewRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.personalnote.CreateOrEditMemoActivity;
import com.belrebex.qoffice.biz.workbench.personalnote.MemoDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamremind.CreateOrEditTeamRemindActivity;
import com.belrebex.qoffice.biz.workbench.teamremind.TeamRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleDetailActivity;

/**
 * Opens the screens of the agenda: the detail of an item by its workbench type, and the create
 * screens of meetings, team reminders, notices, memos, comments and minutes.
 *
 * Workbench types: 1 memo, 2 team reminder (notice), 3 meeting, 5 reminder, 6 holiday, 7 team
 * schedule, 8 phone meeting, 10 calendar event.
 */
public class WorkbenchActionHelper {

    private static final WorkbenchActionHelper INSTANCE = new WorkbenchActionHelper();

    public static WorkbenchActionHelper getInstance() {
        return INSTANCE;
    }

    private WorkbenchActionHelper() {
    }

    /**
     * A new meeting, starting at time when it is positive.
     */
    public void createMeeting(Activity activity, int requestCode, long time) {
        if (time > 0) {
            CreateOrEditMeetActivity.startWithBeginTime(activity, time, requestCode);
        } else {
            CreateOrEditMeetActivity.startCreate(activity, null, requestCode);
        }
    }

    /**
     * A new team reminder, sent at time when it is in the future.
     */
    public void createTeamRemind(Activity activity, int requestCode, long time) {
        TeamRemindVo vo = new TeamRemindVo();
        if (time > System.currentTimeMillis()) {
            vo.setSendTime(time);
        }
        CreateOrEditTeamRemindActivity.startCreateForResult(activity, vo, requestCode);
    }

    /**
     * A notice is a team reminder sent to the chosen people.
     */
    public void createNotice(Activity activity, int requestCode, long time) {
        createTeamRemind(activity, requestCode, time);
    }

    public void createMemo(Context context, MemoVO memo) {
        context.startActivity(CreateOrEditMemoActivity.newIntent(context, memo));
    }

    /**
     * Opens the item's detail for its type; the result comes back with requestCode.
     */
    public void openWorkbench(Activity activity, long bid, int type, long remindTime, String extendedData, int requestCode) {
        switch (type) {
            case 1:
                activity.startActivityForResult(MemoDetailActivity.createIntent(activity, bid), requestCode);
                break;
            case 2:
                TeamRemindDetailActivity.startForResult(activity, bid, requestCode);
                break;
            case 3:
                MeetRemindDetailActivity.startForResult(activity, bid, requestCode);
                break;
            case 5:
                NewRemindDetailActivity.startForResult(activity, bid, remindTime, requestCode);
                break;
            case 6:
                HolidayDetailActivity.start(activity, bid);
                break;
            case 7:
                TeamScheduleDetailActivity.start(activity, bid, requestCode);
                break;
            case 8:
                OrderPhoneDetailActivity.startDetail(activity, bid);
                break;
            case 10:
                CalendarDetailActivity.launchForResult(activity, bid, requestCode);
                break;
            default:
                break;
        }
    }

    public void openScheduleDetail(Activity activity, long bid, int type, long remindTime, String extendedData,
                                   int requestCode) {
        openWorkbench(activity, bid, type, remindTime, extendedData, requestCode);
    }

    /**
     * Holidays (type 6) have only a detail page.
     */
    public void openWorkbench(Context context, long bid) {
        HolidayDetailActivity.start(context, bid);
    }

    public void openDetail(Context context, long bid) {
        HolidayDetailActivity.start(context, bid);
    }

    /**
     * The agenda tab of the main screen, on today.
     */
    public void openSchedule(Context context, Intent extra) {
        MainActivity.startWithWorkbench(context, -99999);
    }

    public void startMeetComment(Activity activity, long meetingId, int requestCode) {
        MeetCommentActivity.startComment(activity, meetingId, requestCode);
    }

    public void addMinutes(Activity activity, long meetingId, int requestCode) {
        MeetCommentActivity.startMinutes(activity, meetingId, requestCode);
    }
}
