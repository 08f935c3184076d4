/*
 * Shows one team schedule fetched by id and lets the creator or a team secretary edit or delete
 * it. onCreate builds a schedule holding only the id and asks TeamSchedulePresenter to load it;
 * the presenter calls back showSchedule, showError or onDeleted. The schedule field holds the last
 * loaded copy and is reused for reloading, permission checks, editing and deleting. The changed
 * flag records an edit, a deletion or a server-side removal, so leaving returns RESULT_OK and the
 * caller can refresh.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.scrollview.NoScrollGridView;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.meetremind.adapter.MemberAdapter;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A team (leaders') schedule: date and time, content, department, leaders, members, location,
 * remark and reminder. Its creator or a secretary of the team can edit or delete it. When the
 * server says it is gone, the local copy is removed and the screen closes.
 */
public class TeamScheduleDetailActivity extends SwipeBackActivity implements TeamScheduleView {

    /**
     * Request code for the edit screen; onActivityResult only reacts to this code.
     */
    private static final int REQUEST_EDIT = 10011;

    FontIcon backFi;
    TextView titleTv;
    TextView rightTv;
    FontIcon moreFi;
    TextView dateMonthTv;
    TextView dateDayTv;
    TextView contentTv;
    TextView timePeriodTv;
    TextView weekdayTv;
    TextView timeCountTv;
    TextView locationTv;
    TextView leaderMembersTv;
    TextView normalMembersTv;
    TextView departmentTv;
    TextView alertTimeTv;
    LinearLayout alertTimeLayout;
    FontIcon msgRemindFi;
    TextView msgRemindTv;
    LinearLayout msgMailLayout;
    CustomScrollView bodyScrollView;
    LinearLayout leaderMembersLayout;
    LinearLayout normalMembersLayout;
    LinearLayout departmentLayout;
    LinearLayout locationLayout;
    TextView ownerMembersTv;
    LinearLayout ownerMembersLayout;
    TextView remarkTv;
    LinearLayout remarkLayout;
    FontIcon appRemindFi;
    TextView appRemindTv;
    NoScrollGridView leaderMembersGridview;
    NoScrollGridView normalMembersGridview;

    private TeamSchedulePresenter presenter;
    private TeamScheduleVo schedule;
    private boolean changed;

    /**
     * With an activity and a positive request code the result comes back to it.
     */
    public static void start(Context context, long scheduleId, int requestCode) {
        Intent intent = new Intent(context, TeamScheduleDetailActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        // The result comes back only from an Activity with a positive code; an Activity with code
        // 0 or less starts the screen plainly.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_schedule_detail);
        ButterKnife.bind(this);
        titleTv.setText(R.string.workb_team_schedule_detail);
        rightTv.setVisibility(View.GONE);
        moreFi.setVisibility(View.GONE);
        // Hidden until showSchedule fills it, so empty fields are not shown while loading.
        bodyScrollView.setVisibility(View.INVISIBLE);
        presenter = new TeamSchedulePresenter(this);
        schedule = new TeamScheduleVo();
        // Only the id is set; a missing extra gives 0 and the presenter fills the rest on load.
        schedule.setScheduleId(getIntent().getLongExtra("scheduleId", 0));
        presenter.loadSchedule(schedule);
    }

    @Override
    protected void onDestroy() {
        // Detached before super so the presenter stops calling back into a destroyed screen.
        presenter.detach();
        super.onDestroy();
    }

    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the screen, which is when it is
        // delivered.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /** The creator or a secretary of the team may change the schedule. */
    private boolean canEdit() {
        // Calls equals on getUserId(), so that must not be null; the creator id may be.
        return AccountManager.getInstance().getUserId().equals(schedule.getCreatorUid())
                || WorkbenchDisplayUtils.isCurrentUserSecretary(schedule);
    }

    void clickMore() {
        List<String> items = Arrays.asList(getString(R.string.workb_edit), getString(com.belrebex.base.R.string.delete));
        // Index 0 opens the edit screen; any other index asks for confirmation before deleting.
        DialogUtils.showListDialog(this, items, index -> {
            if (index == 0) {
                CreateTeamScheduleActivity.start(this, schedule, REQUEST_EDIT);
            } else {
                DialogUtils.showConfirmDialog(this, getString(com.belrebex.base.R.string.dialog_delete_team_schedule),
                        () -> presenter.deleteSchedule(schedule));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful edit marks the screen changed; a deletion done on the edit screen closes
        // this one, otherwise the schedule is reloaded to show the edit.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            changed = true;
            if (data != null && data.getBooleanExtra("isDelete", false)) {
                onDeleted();
            } else {
                presenter.loadSchedule(schedule);
            }
        }
    }

    @Override
    public void showSchedule(TeamScheduleVo vo) {
        // Stored first because canEdit below reads the field.
        schedule = vo;
        bodyScrollView.setVisibility(View.VISIBLE);
        moreFi.setVisibility(canEdit() ? View.VISIBLE : View.GONE);

        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(vo.getBeginTime());
        // Calendar.MONTH counts from 0, so January gives 0 and is shown as 1.
        dateMonthTv.setText(getString(R.string.workb_month_format, calendar.get(Calendar.MONTH) + 1));
        dateDayTv.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        weekdayTv.setText(WorkbenchDisplayUtils.getSmartDateText(DateUtils.getDayStart(vo.getBeginTime())));
        contentTv.setText(vo.getContent());
        // An exact time shows start and end plus the minutes between them; other time types show a
        // label built from the same times and no count.
        if (vo.getTimeType() == TeamScheduleVo.TIME_TYPE_ACCURACY) {
            timePeriodTv.setText(DateUtils.formatTime(vo.getBeginTime()) + " - " + DateUtils.formatTime(vo.getEndTime()));
            timeCountTv.setText(getString(R.string.workb_minutes_count,
                    TeamScheduleUtil.minutesBetween(vo.getEndTime(), vo.getBeginTime())));
        } else {
            timePeriodTv.setText(WorkbenchDisplayUtils.getTimeTypeLabel(vo.getBeginTime(), vo.getEndTime(), vo.getTimeType()));
            timeCountTv.setText("");
        }

        // Address, department and remark rows are hidden when their text is empty or null.
        locationLayout.setVisibility(TextUtils.isEmpty(vo.getAddress()) ? View.GONE : View.VISIBLE);
        locationTv.setText(vo.getAddress());
        departmentLayout.setVisibility(TextUtils.isEmpty(vo.getDepartment()) ? View.GONE : View.VISIBLE);
        departmentTv.setText(vo.getDepartment());
        remarkLayout.setVisibility(TextUtils.isEmpty(vo.getRemark()) ? View.GONE : View.VISIBLE);
        remarkTv.setText(vo.getRemark());
        ownerMembersTv.setText(getString(R.string.workb_schedule_creator,
                vo.getCreatorName() != null ? vo.getCreatorName() : ""));

        // When all leaders are included a fixed label replaces the count, yet the grid still shows
        // the leaders list.
        if (vo.isAllIn()) {
            leaderMembersTv.setText(R.string.teamremind_select_all_leader);
        } else {
            leaderMembersTv.setText(getString(R.string.workb_leaders_count, sizeOf(vo.getLeaders())));
        }
        leaderMembersGridview.setAdapter(new MemberAdapter(this, toAbles(vo.getLeaders())));
        normalMembersLayout.setVisibility(CollectionUtils.isEmpty(vo.getMembers()) ? View.GONE : View.VISIBLE);
        normalMembersTv.setText(getString(R.string.workb_members_count, sizeOf(vo.getMembers())));
        normalMembersGridview.setAdapter(new MemberAdapter(this, toAbles(vo.getMembers())));

        // remind type 2 means no reminder
        if (vo.getRemindType() == 2) {
            alertTimeLayout.setVisibility(View.GONE);
            msgMailLayout.setVisibility(View.GONE);
        } else {
            alertTimeLayout.setVisibility(View.VISIBLE);
            msgMailLayout.setVisibility(View.VISIBLE);
            alertTimeTv.setText(DateUtils.formatDateTime(TeamScheduleUtil.minutesBefore(vo.getBeginTime(), vo.getRemindMin())));
            // Type 1 or 3 shows the message reminder and 0 or 3 the app reminder, so 3 shows both;
            // the alert time is the begin time less the remind minutes.
            boolean sms = vo.getRemindType() == 1 || vo.getRemindType() == 3;
            boolean app = vo.getRemindType() == 0 || vo.getRemindType() == 3;
            msgRemindFi.setVisibility(sms ? View.VISIBLE : View.GONE);
            msgRemindTv.setVisibility(sms ? View.VISIBLE : View.GONE);
            appRemindFi.setVisibility(app ? View.VISIBLE : View.GONE);
            appRemindTv.setVisibility(app ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null list counts as 0.
     */
    private static int sizeOf(List<MemberVo> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Copies into a new List<MemberAble> because MemberAdapter takes that type and a
     * List<MemberVo> cannot be passed as one; null gives an empty list.
     */
    private static List<MemberAble> toAbles(List<MemberVo> list) {
        List<MemberAble> ables = new ArrayList<>();
        if (list != null) {
            ables.addAll(list);
        }
        return ables;
    }

    @Override
    public void showError(int code, String message) {
        showToast(message);
        // Code 1003 marks the screen changed and leaves it, so the caller gets RESULT_OK and
        // refreshes.
        if (code == 1003) {
            changed = true;
            onBackPressed();
        }
    }

    @Override
    public void onDeleted() {
        // Always returns RESULT_OK so the caller drops the schedule, without going through
        // onBackPressed.
        setResult(RESULT_OK);
        finish();
    }
}
