/*
 * Screen for creating a team schedule reminder or, when started with an existing schedule, editing
 * one. onCreate binds the views and wires the listeners. It then either seeds a new schedule with
 * the signed-in user and current team, or fills the form from the schedule it was passed. Form
 * edits and picker results are written into the shared scheduleVo. submit copies the form into it,
 * validates it and asks the conflict presenter to check it; the answer comes back through
 * onConflictChecked. That callback either shows a dialog naming the people in conflict, whose
 * confirmation resubmits with conflicts allowed, or returns the schedule to the caller as the
 * activity result.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.LimitEditText;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.biz.workbench.widget.SelectStringView;
import com.belrebex.qoffice.biz.workbench.widget.SelectTimeView;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Of the presenter callbacks, only onConflictChecked and onDeleted act on this screen. showError,
 * showLoading, hideLoading and onMembersLoaded have empty bodies.
 */
public class CreateTeamScheduleActivity extends SwipeBackActivity implements TeamScheduleContract.TeamScheduleCallback {
    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.member_view)
    SelectMemberView memberView;
    @BindView(R.id.leader_view)
    SelectMemberView leaderView;
    @BindView(R.id.select_tiem_view)
    SelectTimeView selectTimeView;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.remind_switch_btn)
    SwitchButton remindSwitchBtn;
    @BindView(R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(R.id.remind_time_layout)
    RelativeLayout remindTimeLayout;
    @BindView(R.id.remind_type_layout)
    SelectStringView remindTypeLayout;
    @BindView(R.id.remind_layout)
    LinearLayout remindLayout;
    @BindView(R.id.content_et)
    LimitEditText contentEt;
    @BindView(R.id.remark_et)
    LimitEditText remarkEt;
    @BindView(R.id.select_dept_layout)
    View selectDeptLayout;
    @BindView(R.id.select_dept)
    View selectDept;
    @BindView(R.id.dept_layout)
    View deptLayout;
    /**
     * Points at one of two department inputs chosen in onCreate. It is a free-text field when the
     * team has no department names, and otherwise a read-only field that opens the department
     * picker.
     */
    private EditText departmentEt;
    /**
     * Working copy of the schedule. Listeners and picker results write into it, and after a
     * successful check it is returned whole to the caller.
     */
    TeamScheduleVo scheduleVo;

    private DateTimePickerDialog remindTimePicker;
    private OptionPickerDialog remindTypePicker;
    private ConfirmDialog conflictDialog;
    private TeamScheduleConflictPresenter presenter;

    /**
     * Passed to the presenter with every check. It becomes true once the user confirms the
     * conflict dialog and is never reset, so every later submit also passes true.
     */
    private boolean allowConflict = false;
    /**
     * Set by any leader-picker result, even one with no leaders chosen. From then on, leaving a
     * new schedule always asks for confirmation.
     */
    private boolean leadersChanged = false;
    private TeamMemberDetailVo teamDetail;
    /**
     * True only when started with an existing schedule. It selects the edit title and messages and
     * the edit conflict check, and it makes back always ask before leaving.
     */
    private boolean editMode = false;

    /**
     * Opens the screen in edit mode for the given schedule. The caller receives the saved or
     * deleted result under requestCode.
     */
    public static void start(Activity activity, TeamScheduleVo scheduleVo, int requestCode) {
        Intent intent = new Intent(activity, CreateTeamScheduleActivity.class);
        intent.putExtra("teamScheduleVo", scheduleVo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen for a new schedule, with no extra in the intent.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateTeamScheduleActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_create_team_schedule);
        ButterKnife.bind(this);
        presenter = new TeamScheduleConflictPresenter(this);
        // setupListeners must run before fillEditData, because fillEditData calls
        // remindTimePicker.setTime and that picker is created in setupListeners.
        setupListeners();
        scheduleVo = (TeamScheduleVo) getIntent().getSerializableExtra("teamScheduleVo");
        // No schedule extra means create mode: the creator is the signed-in user and the team is
        // the current team. Either branch sets teamDetail, which the department check below reads.
        if (scheduleVo == null) {
            scheduleVo = new TeamScheduleVo();
            scheduleVo.setCreatorName(AccountManager.getInstance().getUserName());
            scheduleVo.setCreatorUid(AccountManager.getInstance().getUserId());
            teamDetail = WorkbenchDisplayUtils.getCurrentTeamDetail();
            scheduleVo.setTeamId(teamDetail.getTeamId());
        } else {
            teamDetail = WorkbenchDisplayUtils.getTeamDetail(scheduleVo.getTeamId());
            fillEditData();
        }
        // Chooses the department input from the team. With no department names, the free-text
        // dept_et inside deptLayout is shown. Otherwise department_et loses its key listener and
        // touch focus, and both it and selectDept open SelectDepartmentActivity for the schedule's
        // team and current department.
        if (CollectionUtils.isEmpty(teamDetail.getDepartmentNames())) {
            deptLayout.setVisibility(View.VISIBLE);
            departmentEt = (EditText) findViewById(R.id.dept_et);
        } else {
            //有部门
            departmentEt = (EditText) findViewById(R.id.department_et);
            selectDeptLayout.setVisibility(View.VISIBLE);
            View.OnClickListener deptListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectDepartmentActivity.start(CreateTeamScheduleActivity.this, scheduleVo.getTeamId(), scheduleVo.getDepartment());
                }
            };
            departmentEt.setFocusableInTouchMode(false);
            departmentEt.setKeyListener(null);
            departmentEt.setOnClickListener(deptListener);
            selectDept.setOnClickListener(deptListener);
        }
        // Fills whichever department input was chosen with the schedule's current department.
        departmentEt.setText(scheduleVo.getDepartment());
    }

    private void setupListeners() {
        titleTv.setText(R.string.teamremind_create_team_remind);
        // request codes for selecting members and departments
        memberView.init(this, 1004, 1005);
        // Opens the member picker for the team's leaders. It passes a copy of the current leaders,
        // or null when there are none, plus the all-in flag, so the picker can show the existing
        // selection.
        leaderView.setMyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent(EventIds.CLICK_TEAM_REMIND_LEADER);
                SelectMemberActivity.start(CreateTeamScheduleActivity.this, scheduleVo.getTeamId(), CollectionUtils.isEmpty(scheduleVo.getLeaders()) ? null : new ArrayList<>(scheduleVo.getLeaders()), scheduleVo.isAllIn());
            }
        });
        // Turning the reminder on computes a default reminder time. For time type 0 it is 30
        // minutes before the begin time, so a 10:00 begin gives 09:30. Any other type uses
        // TeamScheduleUtil.periodStartTime. Turning it off only hides the section: the stored
        // remind time stays, and submit reads the switch to decide the remind type.
        remindSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    long beginTime = selectTimeView.getBeginTime();
                    long remindTime;
                    if (selectTimeView.getTimeType() == 0) {
                        // 30 minutes before the begin time
                        remindTime = beginTime - 1800000L;
                    } else {
                        remindTime = TeamScheduleUtil.periodStartTime(selectTimeView.getBeginTime(), selectTimeView.getmBeginCustomTime());
                    }
                    remindLayout.setVisibility(View.VISIBLE);
                    remindTimeTv.setText(DateUtils.formatRemindTime(remindTime));
                    scheduleVo.setRemindTime(remindTime);
                } else {
                    remindLayout.setVisibility(View.GONE);
                }
            }
        });

        // The picked date-time string is parsed first, but the label and scheduleVo are updated
        // only when the string is non-empty.
        remindTimePicker = new DateTimePickerDialog(this, dateTime -> {
            long time = DateUtils.parseTime(dateTime);
            if (!TextUtils.isEmpty(dateTime)) {
                remindTimeTv.setText(dateTime);
                scheduleVo.setRemindTime(time);
            }
        });

        remindTimeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EventReporter.onEvent(EventIds.CLICK_TEAM_REMIND_TIME);
                remindTimePicker.show();
                remindTimePicker.setTime(scheduleVo.getRemindTime());
            }
        });

        // The type picker starts on the first entry of teamremind_type. The chosen label is shown
        // in remindTypeLayout and turned into a code only in submit.
        String[] typeList = getResources().getStringArray(R.array.teamremind_type);
        List<String> methodList = Arrays.asList(typeList);
        remindTypePicker = new OptionPickerDialog(this, methodList, typeList[0], new OptionPickerDialog.OnSelectListener() {
            @Override
            public void onSelected(String result) {
                remindTypeLayout.setContent(result);
            }
        });

        remindTypeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                remindTypePicker.show();
                remindTypePicker.setTitle(getString(R.string.teamremind_type));
            }
        });

        contentEt.setTolongHint(R.string.teamremind_remind_content_too_long);
        remarkEt.setTolongHint(R.string.teamremind_remark_content_too_long);
        contentEt.setEmptyHint(R.string.teamremind_remind_content_empty);
        remarkEt.setEmptyHint(R.string.teamremind_remark_content_empty);

        // When the time selection changes while the reminder is on, the reminder time is
        // recomputed with the same rule as when the switch is turned on. This keeps it tied to the
        // new begin time.
        selectTimeView.setMoreAction(new SelectTimeView.MoreActionListener() {
            @Override
            public void onMoreAction(long startTime, int timeType) {
                if (remindSwitchBtn.isChecked()) {
                    long remindTime;
                    if (timeType == 0) {
                        remindTime = startTime - 1800000L;
                    } else {
                        remindTime = TeamScheduleUtil.periodStartTime(selectTimeView.getBeginTime(), selectTimeView.getmBeginCustomTime());
                    }
                    remindTimeTv.setText(DateUtils.formatRemindTime(remindTime));
                    remindTimePicker.setTime(startTime);
                    scheduleVo.setRemindTime(remindTime);
                }
            }
        });

    }

    /**
     * Runs only in edit mode, after setupListeners, and loads the passed schedule into the form.
     * With all-in set, the leader count label shows the all-leaders text instead of a count.
     */
    private void fillEditData() {
        editMode = true;
        rightTv.setText(com.belrebex.base.R.string.save);
        titleTv.setText(R.string.teamremind_edit_team_remind);

        leaderView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(scheduleVo.getLeaders()));
        if (scheduleVo.isAllIn()) {
            leaderView.setCountTv(getString(R.string.teamremind_select_all_leader));
        }
        memberView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(scheduleVo.getMembers()));
        if (!TextUtils.isEmpty(scheduleVo.getContent())) {
            contentEt.setContent(scheduleVo.getContent());
            contentEt.setSelection(scheduleVo.getContent().length());
        }

        addressEt.setText(scheduleVo.getAddress());
        remarkEt.setContent(scheduleVo.getRemark());

        // remind type 2 means no reminder
        if (scheduleVo.getRemindType() == 2) {
            remindLayout.setVisibility(View.GONE);
            scheduleVo.setRemindTime(TeamScheduleUtil.defaultStartTime(scheduleVo.getBeginTime()));
        } else {
            remindTypeLayout.setContent(TeamScheduleUtil.remindTypeLabel(scheduleVo.getRemindType()));
            remindLayout.setVisibility(View.VISIBLE);
            remindSwitchBtn.setChecked(true);
            scheduleVo.setRemindTime(TeamScheduleUtil.minutesBefore(scheduleVo.getBeginTime(), scheduleVo.getRemindMin()));
        }
        long remindLong = scheduleVo.getRemindTime();
        remindTimeTv.setText(DateUtils.formatTime(remindLong));
        remindTimePicker.setTime(remindLong);

        // Restores the begin time, end time and time type into the time view, which submit reads
        // back.
        selectTimeView.setTime(scheduleVo.getBeginTime(), scheduleVo.getEndTime(), scheduleVo.getTimeType());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<UserVo> userList = (ArrayList<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
            if (requestCode == 1004) {
                memberView.setSelectMember(userList);
            } else if (requestCode == 1005) {
                memberView.setSelectMember(userList);
            } else if (requestCode == SelectMemberActivity.REQUEST_SELECT_MEMBER) {
                leadersChanged = true;
                boolean isAllIn = data.getBooleanExtra("ISALL", false);
                scheduleVo.setAllIn(isAllIn);
                ArrayList<MemberVo> resultList = null;
                if (isAllIn) {
                    Map<Long, TeamMemberDetailVo> teamMap = AppContext.getApp().getTeamCache().getTeamMap();
                    if (teamMap != null && teamMap.size() > 0) {
                        TeamMemberDetailVo teamMemberDetailVo = teamMap.get(scheduleVo.getTeamId());
                        if (teamMemberDetailVo != null) {
                            resultList = teamMemberDetailVo.getMembers();
                            leaderView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(resultList));
                        }
                    }
                    leaderView.setCountTv(getString(R.string.teamremind_select_all_leader));
                } else {
                    resultList = (ArrayList<MemberVo>) data.getSerializableExtra("memberVos");
                    leaderView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(resultList));
                }
                scheduleVo.setLeaders(resultList);
            } else if (requestCode == 1001) {
                String department = data.getStringExtra("data");
                scheduleVo.setDepartment(department);
                departmentEt.setText(department);
            }
        }
    }


    /**
     * Bound by ButterKnife to back and right_tv. Back goes through onBackPressed so that unsaved
     * input still prompts for confirmation.
     */
    @Override
    @OnClick({R.id.back, R.id.right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.right_tv:
                EventReporter.onEvent(EventIds.CLICK_TEAM_REMIND_SUBMIT);
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Times, time type, members and address are copied before any validation, so they stay in
     * scheduleVo even when a later check returns early. Content must be non-empty and not too
     * long. Leaders must be non-empty unless all-in is set. The remark may be empty but not too
     * long. Each failed check returns without calling the presenter.
     */
    private void submit() {
        scheduleVo.setBeginTime(selectTimeView.getBeginTime());
        scheduleVo.setEndTime(selectTimeView.getEndTime());
        int timeType = selectTimeView.getTimeType();
        // Time type 0 is kept as is; any other value is replaced.
        if (timeType != 0) {
            //日常安排的timetype要根据时间段确定
            timeType = TeamScheduleUtil.periodOfDay(scheduleVo.getBeginTime());
        }
        scheduleVo.setTimeType(timeType);
        scheduleVo.setMembers(WorkbenchMapper.INSTANCE.userVotoMemberVos(memberView.getSelectMember()));
        // A missing, empty or whitespace-only address is stored as an empty string, and any other
        // address is stored trimmed.
        if (addressEt.getText() != null && !TextUtils.isEmpty(addressEt.getText().toString().trim())) {
            scheduleVo.setAddress(addressEt.getText().toString().trim());
        } else {
            scheduleVo.setAddress("");
        }
        String content = contentEt.getContent();
        if (contentEt.isContentEmpty(true) || contentEt.isContentTooLong(true)) {
            return;
        }
        scheduleVo.setContent(content);

        ArrayList<UserVo> userVoList = leaderView.getSelectMember();
        if (CollectionUtils.isEmpty(userVoList) && !scheduleVo.isAllIn()) {
            ToastUtils.showToast(this, R.string.teamremind_remind_leaders_empty);
            return;
        }
        String remark = remarkEt.getContent();
        if (remarkEt.isContentTooLong(true)) {
            return;
        }
        scheduleVo.setRemark(TextUtils.isEmpty(remark) ? "" : remark);
        // Leaders are taken from the leader view, so in all-in mode they are the members shown
        // there.
        scheduleVo.setLeaders(WorkbenchMapper.INSTANCE.userVotoMemberVos(userVoList));

        // With the reminder on, the type code comes from the selected label, and remindMin is the
        // gap between the begin time and the chosen remind time. With it off, type 2 is stored and
        // the remind time is ignored.
        if (remindSwitchBtn.isChecked()) {
            scheduleVo.setRemindType(TeamScheduleUtil.remindTypeCode(remindTypeLayout.getContent()));
            scheduleVo.setRemindMin(TeamScheduleUtil.minutesBetween(scheduleVo.getBeginTime(), scheduleVo.getRemindTime()));
        } else {
            scheduleVo.setRemindType(2);
        }
        // Edit and create use different presenter checks. allowConflict tells the presenter
        // whether a confirmed resubmit may go ahead despite conflicts.
        if (editMode) {
            presenter.checkConflictOnEdit(scheduleVo, allowConflict);
        } else {
            presenter.checkConflict(scheduleVo, allowConflict);
        }
    }

    /**
     * Builds a new dialog on every call. Confirming sets allowConflict and calls submit again,
     * which validates the form once more before the next check. The message puts remindNames into
     * the edit or create text.
     */
    public void showConflictDialog(String remindNames) {
        conflictDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                allowConflict = true;
                submit();
            }
        });
        conflictDialog.setTitleAndMessage("", getString(editMode ? R.string.teamremind_can_not_edit_remind : R.string.teamremind_can_not_create_remind, remindNames));
        if (!conflictDialog.isShowing()) {
            conflictDialog.show();
        }
    }


    @Override
    public void onBackPressed() {
        if (editMode) {
            confirmExit();
            return;
        }
        if (leadersChanged || leaderView.hasMember() || memberView.hasMember() || !contentEt.isContentEmpty(false) || (addressEt.getText() != null && !StringUtils.isBlank(addressEt.getText().toString())) || !TextUtils.isEmpty(scheduleVo.getDepartment())) {
            confirmExit();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The message differs between edit and create. Confirming finishes without calling setResult,
     * so no schedule reaches the caller.
     */
    private void confirmExit() {
        TextView tv = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        if (editMode){
            tv.setText(getText(com.belrebex.base.R.string.not_finish_content));
        } else {
            tv.setText(getText(R.string.dialog_cancel_create_teamremind));
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, () -> {
            finish();
        });
        confirmDialog.setMessageView(tv);
        confirmDialog.show();
    }

    @Override
    public void onMembersLoaded(ArrayList<MemberVo> list) {

    }

    @Override
    public void onConflictChecked(ConflictInfo info) {
        if (info != null) {
            String remindNames = "";
            if (CollectionUtils.isNotEmpty(info.getUserList())) {
                for (int i = 0; i < info.getUserList().size(); i++) {
                    String name = info.getUserList().get(i).getName();
                    if (i == info.getUserList().size() - 1) {
                        remindNames = remindNames + name;
                    } else if (i < 2) {
                        remindNames = remindNames + name + "、";
                    } else {
                        remindNames = remindNames + name + "...";
                        break;
                    }
                }
            }
            showConflictDialog(remindNames);
        } else {
            if (editMode) {
                ToastUtils.showToast(this, com.belrebex.base.R.string.save_success);
            } else {
                ToastUtils.showToast(this, com.belrebex.base.R.string.create_successful);
            }
            Intent intent = new Intent();
            intent.putExtra("teamScheduleVo", scheduleVo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Tells the caller the schedule was deleted through the "isDelete" extra with RESULT_OK, then
     * closes the screen.
     */
    @Override
    public void onDeleted() {
        Intent intent = new Intent();
        intent.putExtra("isDelete", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
