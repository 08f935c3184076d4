/*
 * Drives the screen that creates a new calendar entry or edits an existing one. The static start
 * methods put a mode number (1 for create, 2 for edit) and a CalendarVo into the intent. onCreate
 * reads both, prepares that mode, wires the listeners and then fills the widgets from the model
 * through refreshView. Every listener and every picker result writes into the single shared
 * calendar object. save() checks that object and passes it to a CalendarPresenter, whose callbacks
 * onCreateSuccess or onEditSuccess return the outcome to the caller and close the screen.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.qoffice.widget.NotifyWayItemView;
import com.belrebex.qoffice.widget.StartAndEndTimeLayout;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The widgets are display and input only: state lives in the calendar field and is pushed back to
 * the views by refreshView rather than read from them at save time.
 */
public class CreateOrEditCalendarActivity extends SwipeBackActivity implements CalendarEditView {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.text_limit_tv)
    TextView textLimitTv;
    @BindView(R.id.content_et)
    SmileEditText contentEt;

    @BindView(R.id.whole_day_sbtn)
    SwitchButton wholeDaySbtn;
    @BindView(R.id.start_and_end_time_layout)
    StartAndEndTimeLayout startAndEndTimeLayout;
    @BindView(R.id.remind_layout)
    CommonItemView remindLayout;
    @BindView(R.id.notify_layout)
    NotifyWayItemView notifyLayout;
    @BindView(R.id.hide_tv)
    TextView hideTv;

    @BindView(R.id.more_layout)
    LinearLayout moreLayout;
    @BindView(R.id.location_layout)
    CommonItemView locationLayout;
    @BindView(R.id.select_member_view)
    SelectMemberView selectMemberView;
    @BindView(R.id.desc_et)
    SmileEditText descEt;

    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;

    @BindView(R.id.text_input_layout)
    LinearLayout textInputLayout;

    /**
     * Any value other than 1 or 2 coming from the intent, including the default 0 when the extra
     * is missing, makes onCreate finish the screen.
     */
    private int type;//1:新建  2:编辑
    /**
     * Controls whether the extra section (location, members, description) is shown. It starts
     * false in create mode and is set true in edit mode or by tapping hide_tv; the shown code
     * never sets it back to false.
     */
    private boolean expanded = false;
    /**
     * The model being edited. It comes from the intent, or is created in create mode, and is
     * changed in place by every handler.
     */
    private CalendarVo calendar;
    /**
     * A snapshot cloned in edit mode before any change. The member picker result uses it to keep
     * existing members' reply details.
     */
    private CalendarVo originalCalendar;
    /**
     * Clock times remembered while the whole-day switch is on, so that switching it off can
     * rebuild timed start and end values through DateUtils.restoreTime.
     */
    private long savedBeginTime;
    private long savedEndTime;

    /**
     * save() casts getPresenter() to CalendarPresenter, so whatever newPresenter returns must be
     * that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Builds an entry with only a begin time. initCreateMode later sets the end two hours after
     * it, and replaces a selectTime of 0 or less with the current time.
     */
    public static void startCreateAt(Activity act, long selectTime, int requestCode) {
        CalendarVo vo = new CalendarVo();
        vo.setBeginTime(selectTime);
        startCreate(act, vo, requestCode);
    }

    /**
     * 新建
     */
    public static void startCreate(Activity act, CalendarVo calendar, int requestCode) {
        // The calendar travels as a Serializable extra. The result comes back to
        // act.onActivityResult under requestCode.
        Intent intent = new Intent(act, CreateOrEditCalendarActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("calendarVo", calendar);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑
     */
    public static void startEdit(Activity act, CalendarVo calendar, int requestCode) {
        // Same extras as startCreate but with mode 2. A null calendar here makes the screen finish
        // straight away.
        Intent intent = new Intent(act, CreateOrEditCalendarActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("calendarVo", calendar);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_create_new_calendar;
    }

    public CalendarPresenter newPresenter() {
        return new CalendarPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing type extra defaults to 0 and falls into the default branch below.
        calendar = (CalendarVo) getIntent().getSerializableExtra("calendarVo");
        type = getIntent().getIntExtra("type", 0);
        rightTv.setText(com.belrebex.base.R.string.complete);
        switch (type) {
            case 1:
                initCreateMode();
                break;
            case 2:
                initEditMode();
                // initEditMode already called finish() for a null calendar. Returning here skips
                // bindListeners and refreshView, which would dereference that null model.
                if (calendar == null) {
                    return;
                }
                break;
            default:
                finish();
                return;
        }
        // Listeners are bound before refreshView, so filling the text fields fires the watchers.
        // They write the same text back into calendar and update the length hint.
        bindListeners();
        refreshView();
    }

    private void initCreateMode() {
        titleTv.setText(R.string.calendar_create);
        // A create launch without an entry starts from an empty CalendarVo.
        if (calendar == null) {
            calendar = new CalendarVo();
        }
        // Both branches set the end to begin plus 1000*60*60*2 = 7,200,000 ms, overriding any end
        // time the caller supplied. For example, a begin of 09:00 gives an end of 11:00.
        if (calendar.getBeginTime() <= 0) {
            calendar.setBeginTime(DateUtils.currentTime());
            calendar.setEndTime(calendar.getBeginTime() + 1000 * 60 * 60 * 2);
        } else {
            calendar.setEndTime(calendar.getBeginTime() + 1000 * 60 * 60 * 2);
        }
    }

    private void initEditMode() {
        titleTv.setText(R.string.calendar_edit);
        // Edit mode opens with the extra section already visible.
        expanded = true;
        if (calendar == null) {
            finish();
        } else {
            // A whole-day entry only holds start-of-day and end-of-day times. The saved clock
            // times are seeded with now and now plus two hours, so turning whole day off has
            // something to restore.
            if (calendar.getIsWholeDay()) {
                //如果进来是全天，重新设置开始，结束时间，以便保存开始，结束时间
                savedBeginTime = DateUtils.currentTime();
                savedEndTime = savedBeginTime + 1000 * 60 * 60 * 2;
            }
            // The switch is set before any listener is bound, so the whole-day handler does not
            // run and the incoming times stay as they are.
            wholeDaySbtn.setCheckedNoEvent(calendar.getIsWholeDay());
            originalCalendar = calendar.clone();
        }
    }

    @Override
    public void onBackPressed() {
        // Editing always asks before leaving. Creating asks only when content is non-blank or
        // members were picked; otherwise it closes at once. In both cases the dialog callback
        // finishes the screen.
        if (type == 2) {
            DialogUtils.showTextDialogWithCallback(this, getText(com.belrebex.base.R.string.not_finish_content), this::finish);
        } else {
            if (!StringUtils.isBlank(calendar.getContent()) || !CollectionUtils.isEmpty(calendar.getMembers())) {
                DialogUtils.showTextDialogWithCallback(this, getText(com.belrebex.base.R.string.dialog_cancel_create_calendar), this::finish);
            } else {
                finish();
            }
        }
    }

    private void bindListeners() {
        // Scrolling the form hides the soft keyboard.
        scrollView.setOnScrollListener(this::hideKeyBoard);

        // The back icon goes through onBackPressed, so it gets the same discard confirmation as
        // the system back key.
        backFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CreateOrEditCalendarActivity.this.onBackPressed();
            }
        });

        setOnClickListener(rightTv, v -> {
            hideKeyBoard();
            EventReporter.onEvent(EventIds.CALENDAR_SAVE_CLICK);
            save();
        });

        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint shows the current length against the 1000 limit. highlight receives the
                // digit count of the length, so 985 characters passes 3. The caution colour is
                // used only above 1000.
                String trueContent = getString(R.string.hint_content_length, s.length(), 1000);
                String lengthText = "" + s.length();
                if (s.length() > 1000) {
                    CharSequence charSequence = StringUtils.highlight(trueContent, lengthText.length(), getResources().getColor(com.belrebex.base.R.color.c_caution), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(charSequence);
                } else {
                    CharSequence charSequence = StringUtils.highlight(trueContent, lengthText.length(), getResources().getColor(R.color.c_dark), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(charSequence);
                }
                // The hint appears from 970 characters (1000 - 30): at 969 it is hidden and at 970
                // it is shown. Content is not cut here; save() rejects anything over 1000.
                if (s.length() < 1000 - 30) {
                    textLimitTv.setVisibility(View.GONE);
                } else {
                    textLimitTv.setVisibility(View.VISIBLE);
                }
                calendar.setContent(s.toString());
            }
        });

        // Turning whole day on remembers the current times and widens them to the start and end of
        // their days. Turning it off passes the current day values and the remembered times to
        // DateUtils.restoreTime. The time layout is then redrawn in the matching mode.
        wholeDaySbtn.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            calendar.setIsWholeDay(isChecked);
            if (isChecked) {
                savedBeginTime = calendar.getBeginTime();
                savedEndTime = calendar.getEndTime();
                calendar.setBeginTime(DateUtils.startOfDay(calendar.getBeginTime()));
                calendar.setEndTime(DateUtils.endOfDay(calendar.getEndTime()));
            } else {
                calendar.setBeginTime(DateUtils.restoreTime(calendar.getBeginTime(), savedBeginTime));
                calendar.setEndTime(DateUtils.restoreTime(calendar.getEndTime(), savedEndTime));
            }
            startAndEndTimeLayout.setTime(isChecked, calendar.getBeginTime(), calendar.getEndTime());
        });

        // Validates a picked range before accepting it. Returning false rejects the pick with a
        // toast; returning true comes after both times are stored in calendar.
        startAndEndTimeLayout.init(this, calendar.getBeginTime(), calendar.getEndTime(), (startTime, endTime) -> {
            // For whole-day entries the start is checked against the server day. Then the end of
            // that start day must not already be past the server time, so a day that is already
            // over is refused.
            if (calendar.getIsWholeDay()) {
                if (TimeUtils.isBeforeServerDay(startTime)) {
                    showToast(getString(R.string.begin_time_overdue));
                    return false;
                }
                if (TimeUtils.isBeforeServerTime(DateUtils.endOfDay(startTime))) {
                    showToast(getString(R.string.begin_time_overdue));
                    return false;
                }
            } else {
                if (TimeUtils.isBeforeServerTime(startTime)) {
                    showToast(getString(R.string.begin_time_overdue));
                    return false;
                }
            }
            // The end must not be before the current server time in either mode.
            if (TimeUtils.isBeforeServerTime(endTime)) {
                showToast(getString(R.string.end_time_overdue));
                return false;
            }
            // The end is compared here against the newly chosen start time, and an end equal to
            // the start is accepted.
            if (endTime < startTime) {
                showToast(getString(R.string.end_time_smaller));
                return false;
            }
            calendar.setBeginTime(startTime);
            calendar.setEndTime(endTime);
            return true;
        });

        // Opens the reminder picker; its answer arrives in onActivityResult under 30001.
        setOnClickListener(remindLayout, v -> {
            RemindTimeSelectActivity.startForResult(this, calendar.getIsWarm(), calendar.getWarnTime(), 30001);
        });

        // Each notify toggle writes its flag straight into calendar and returns true to accept the
        // change.
        notifyLayout.setOnRemindChangeListeners(isSelected -> {
            calendar.setMsgRemind(isSelected);
            return true;
        }, isSelected -> {
            calendar.setPhoneRemind(isSelected);
            return true;
        });

        // Expands the extra section once and redraws it from the model.
        setOnClickListener(hideTv, v -> {
            expanded = true;
            refreshView();
        });

        // Opens the address picker with the current address; its result arrives under 30002.
        setOnClickListener(locationLayout, v -> {
            SelectAddressActivity.startForResult(this, calendar.getAddressVo(), 30002);
        });

        // With members already chosen, the receiver picker opens preloaded with them; otherwise
        // the plain person picker opens. Both report back under 30000.
        setOnClickListener(selectMemberView, v -> {
            if (CollectionUtils.isNotEmpty(selectMemberView.getSelectMember())) {
                SelectReceiverActivity.startCommonActivityForResult(this, 1, 2000, 1, 177, selectMemberView.getSelectMember(), 30000);
            } else {
                SelectPersonActivity.startCommonActivityForResult(this, 1, 2000, 1, 177, 30000);
            }
        });

        descEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Description is capped at 500 characters. Pasting to reach 520 keeps the first
                // 500. setText re-runs this watcher with length 500, which takes the else branch
                // and stores the same text. The cursor is then moved to the end.
                if (s.length() > 500) {
                    String sub = s.subSequence(0, 500).toString();
                    descEt.setText(sub);
                    descEt.setSelection(500);
                    calendar.setDesc(sub);
                } else {
                    calendar.setDesc(s.toString());
                }
            }
        });
    }

    /**
     * Checks run in order: content not blank, begin not past, end not before begin, content at
     * most 1000 characters. The first failure shows a toast and stops. Create goes straight to the
     * presenter, while edit asks for confirmation first.
     */
    private void save() {
        if (StringUtils.isBlank(calendar.getContent())) {
            showToast(getString(R.string.calendar_content_check));
            return;
        }
        // Whole-day entries are compared by day, because their begin is the start of a day that
        // may already have passed by the clock.
        if (calendar.getIsWholeDay()) {
            if (TimeUtils.isBeforeServerDay(calendar.getBeginTime())) {
                showToast(getString(R.string.begin_time_overdue));
                return;
            }
        } else {
            if (TimeUtils.isBeforeServerTime(calendar.getBeginTime())) {
                showToast(getString(R.string.begin_time_overdue));
                return;
            }
        }
        // An end equal to the begin passes this check.
        if (calendar.getEndTime() < calendar.getBeginTime()) {
            showToast(getString(R.string.end_time_smaller));
            return;
        }
        if (calendar.getContent().length() > 1000) {
            showToast(getString(R.string.meet_invite_content_exceed, 1000));
            return;
        }
        if (type == 1) {
            ((CalendarPresenter) getPresenter()).createCalendar(calendar);
        } else {
            DialogUtils.showTextDialogWithCallback(this, getText(com.belrebex.base.R.string.dialog_confirm_edit_calendar), () -> {
                ((CalendarPresenter) getPresenter()).editCalendar(calendar);
            });
        }
    }


    /**
     * Copies the model into the widgets. Text is run through MessageTextFormatter and the cursor
     * is placed at the end; an empty value clears the field.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(calendar.getContent())) {
            contentEt.setText(MessageTextFormatter.format(this, calendar.getContent()));
            contentEt.setSelection(calendar.getContent().length());
        } else {
            contentEt.setText("");
        }

        startAndEndTimeLayout.setTime(calendar.getIsWholeDay(), calendar.getBeginTime(), calendar.getEndTime());

        // The notify-way row is shown only when reminders are on, and then reflects the message
        // and phone flags.
        if (!calendar.getIsWarm()) {
            remindLayout.setContent(getString(R.string.calendar_not_remind));
            notifyLayout.setVisibility(View.GONE);
        } else {
            remindLayout.setContent(RemindTextFormatter.format(calendar.getWarnTime()));
            notifyLayout.setVisibility(View.VISIBLE);
            notifyLayout.setRemindState(calendar.msgRemind(), calendar.phoneRemind());
        }
        // Location, members and description are filled only while the extra section is expanded;
        // otherwise only hide_tv is shown.
        if (expanded) {
            moreLayout.setVisibility(View.VISIBLE);
            hideTv.setVisibility(View.GONE);

            if (calendar.getAddressVo() != null && !TextUtils.isEmpty(calendar.getAddressVo().getTitle())) {
                locationLayout.setContent(calendar.getAddressVo().getTitle());
            } else {
                locationLayout.setContent(getString(R.string.calendar_no));
            }
            selectMemberView.setMemberAbles(calendar.getMembers());
            if (!TextUtils.isEmpty(calendar.getDesc())) {
                descEt.setText(MessageTextFormatter.format(this, calendar.getDesc()));
                descEt.setSelection(calendar.getDesc().length());
            } else {
                descEt.setText("");
            }
        } else {
            moreLayout.setVisibility(View.GONE);
            hideTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Cancelled results and results without data are ignored. Payloads are read through
     * WeakExtraStore rather than normal intent extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 30001:
                // A result missing the isWarm extra counts as reminders on.
                boolean isWarm = data.getBooleanExtra("isWarm", true);
                calendar.setIsWarm(isWarm);
                Set warmTime = (Set) WeakExtraStore.getFromIntent(data, "warmTime");
                // The list is created if absent, then cleared and refilled, so it always matches
                // the picker. An empty or missing set leaves it empty.
                if (calendar.getWarnTime() == null) {
                    calendar.setWarnTime(new ArrayList<>());
                }
                calendar.getWarnTime().clear();
                if (!CollectionUtils.isEmpty(warmTime)) {
                    calendar.getWarnTime().addAll(warmTime);
                }
                refreshView();
                break;
            case 30002:
                AddressVo addressVo = (AddressVo) WeakExtraStore.getFromIntent(data, "addressVo");
                calendar.setAddressVo(addressVo);
                refreshView();
                break;
            case 30000:
                // Members are rebuilt from the picker's list, skipping the signed-in user by
                // comparing the uid as a string with the account's user id.
                List<UserVo> userList = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                if (calendar.getMembers() == null) {
                    calendar.setMembers(new ArrayList<>());
                }
                calendar.getMembers().clear();
                if (!CollectionUtils.isEmpty(userList)) {
                    for (UserVo userVo : userList) {
                        if (!(userVo.uid + "").equals(AccountManager.getInstance().getUserId())) {
                            TeamRemindMemberVo members = new TeamRemindMemberVo();
                            members.setUid(String.valueOf(userVo.uid));
                            // In edit mode, a person already in the original entry keeps their
                            // name, reply and status details. The lookup uses contains and
                            // indexOf, so it relies on TeamRemindMemberVo's equals.
                            if (type == 2 && originalCalendar != null && !CollectionUtils.isEmpty(originalCalendar.getMembers())) {
                                if (originalCalendar.getMembers().contains(members)) {
                                    int index = originalCalendar.getMembers().indexOf(members);
                                    TeamRemindMemberVo calendarMember = originalCalendar.getMembers().get(index);
                                    members.setName(calendarMember.getName());
                                    members.setRemind(calendarMember.isRemind());
                                    members.setDelete(calendarMember.isDelete());
                                    members.setStatus(calendarMember.getStatus());
                                    members.setBindingMail(calendarMember.isBindingMail());
                                    members.setGmtReply(calendarMember.getGmtReply());
                                    members.setReply(calendarMember.getReply());
                                } else {
                                    members.setName(userVo.name);
                                    members.setRemind(true);
                                    members.setDelete(false);
                                    members.setStatus(0);
                                    members.setBindingMail(false);
                                    members.setGmtReply(0l);
                                    members.setReply(null);
                                }
                            } else {
                                members.setName(userVo.name);
                                members.setRemind(true);
                                members.setDelete(false);
                                members.setStatus(0);
                                members.setBindingMail(false);
                                members.setGmtReply(0l);
                                members.setReply(null);
                            }
                            calendar.getMembers().add(members);
                        }
                    }
                }
                // The picker view receives the full list, including the signed-in user, while
                // calendar.getMembers() excludes them.
                selectMemberView.setSelectMember((ArrayList<UserVo>) userList);
                break;
        }
    }

    @Override
    public void onCreateSuccess() {
        // Returns the begin time as createTime so the caller can show the day of the new entry.
        showToast(getString(com.belrebex.base.R.string.create_successful));
        Intent intent = new Intent();
        intent.putExtra("createTime", calendar.getBeginTime());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onEditSuccess() {
        // The edited entry goes back through WeakExtraStore under edit_calendarVo rather than as a
        // serialized extra.
        showToast(getString(com.belrebex.base.R.string.edit_successful));
        Intent intent = new Intent();
        WeakExtraStore.putInIntent(intent, "edit_calendarVo", calendar);
        setResult(RESULT_OK, intent);
        finish();
    }

}
