/*
 * Screen for creating or editing a team reminder. Static starters put a "type" extra (1 create, 2
 * edit), an optional serialized "remindVo" and an optional "fromH5" flag; onCreate reads them,
 * prepares remind, then binds listeners and fills the views from it. Every control writes straight
 * into the remind field, and the frequency and member pickers report back through onActivityResult
 * with request codes 30001 and 30000. submit validates the content and hands remind to
 * TeamRemindSwitchPresenter, creating directly or editing after a confirmation. The presenter's
 * success callbacks set the result and finish, while originalRemind keeps a copy used to restore
 * existing member details when members are reselected during an edit.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.personalnote.RemindFrequencyActivity;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.qoffice.widget.NotifyWayItemView;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class CreateOrEditNewRemindActivity extends SwipeBackActivity implements TeamRemindSwitchView {

    // 1 = create, 2 = edit
    private int              type;
    /**
     * Controls whether the repeat and members section is shown; edit mode starts with it open,
     * create mode opens it only when hideTv is tapped.
     */
    private boolean          showMore;
    private TeamRemindVo     remind;
    /**
     * Snapshot taken in initEdit and read in onActivityResult to restore details of members that
     * were already on the reminder.
     */
    private TeamRemindVo     originalRemind;
    /**
     * When true, results carry an "isComplete" flag instead of the creation time, including on
     * cancel.
     */
    private boolean          fromH5;

    @BindView(R.id.back)
    FontIcon          backFi;
    @BindView(com.hpplay.link.R.id.title)
    TextView          titleTv;
    @BindView(R.id.right_tv)
    TextView          rightTv;
    @BindView(R.id.scroll_view)
    CustomScrollView  scrollView;
    @BindView(R.id.content_et)
    SmileEditText     contentEt;
    @BindView(R.id.text_limit_tv)
    TextView          textLimitTv;
    @BindView(R.id.remind_time_layout)
    CommonItemView    remindTimeLayout;
    @BindView(R.id.remind_type_layout)
    NotifyWayItemView remindTypeLayout;
    @BindView(R.id.hide_tv)
    TextView          hideTv;
    @BindView(R.id.show_more_layout)
    LinearLayout      showMoreLayout;
    @BindView(R.id.repeat_layout)
    CommonItemView    repeatLayout;
    @BindView(R.id.members_layout)
    SelectMemberView  membersLayout;

    public static void startCreate(Context context) {
        Intent intent = new Intent(context, CreateOrEditNewRemindActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Builds a fresh reminder holding only the time; initCreate then fills the remaining defaults.
     */
    public static void startCreateWithTime(Activity context, long time, int reqCode) {
        TeamRemindVo vo = new TeamRemindVo();
        vo.setRemindTime(time);
        startCreateForResult(context, vo, reqCode);
    }

    /**
     * Started without a request code, so the result set by the success callbacks is not delivered
     * to the caller.
     */
    public static void startCreateWithRemind(Activity context, TeamRemindVo remind) {
        Intent intent = new Intent(context, CreateOrEditNewRemindActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("remindVo", remind);
        context.startActivity(intent);
    }

    public static void startCreateForResult(Activity context, TeamRemindVo remindVo, int requestcode) {
        Intent intent = new Intent(context, CreateOrEditNewRemindActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("remindVo", remindVo);
        context.startActivityForResult(intent, requestcode);
    }

    public static void startFromH5(Activity context, TeamRemindVo remindVo, int requestcode) {
        Intent intent = new Intent(context, CreateOrEditNewRemindActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("fromH5", true);
        intent.putExtra("remindVo", remindVo);
        context.startActivityForResult(intent, requestcode);
    }

    /**
     * remindVo must be non-null here; otherwise initEdit finishes the screen at once.
     */
    public static void startEdit(Activity context, TeamRemindVo remindVo, int requestcode) {
        Intent intent = new Intent(context, CreateOrEditNewRemindActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("remindVo", remindVo);
        context.startActivityForResult(intent, requestcode);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_create_new_remind;
    }

    public TeamRemindSwitchPresenter newPresenter() {
        return new TeamRemindSwitchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; initCreate replaces null with a new reminder, while initEdit finishes on
        // null.
        remind = (TeamRemindVo) getIntent().getSerializableExtra("remindVo");
        // A missing extra yields 0, which falls to the default branch and closes the screen.
        type = getIntent().getIntExtra("type", 0);
        fromH5 = getIntent().getBooleanExtra("fromH5", false);

        rightTv.setText(com.belrebex.base.R.string.complete);
        switch (type) {
            case 1:
                initCreate();
                break;
            case 2:
                initEdit();
                // initEdit has already called finish on a null remind; returning here keeps
                // bindListeners and refreshViews from touching null.
                if (remind == null) {
                    return;
                }
                break;
            default:
                finish();
                // Unknown types close the screen before any listener is bound.
                return;
        }
        bindListeners();
        refreshViews();
    }

    private void initCreate() {
        titleTv.setText(R.string.remind_create);
        if (remind == null) {
            remind = new TeamRemindVo();
        }
        // Every reminder created here gets type 5, whatever value the passed-in object carried.
        remind.setType(5);

        // A time of zero or less counts as unset and is replaced by the default time, so the
        // picker and time row always have a value.
        if (remind.getRemindTime() <= 0) {
            remind.setRemindTime(DateUtils.getDefaultTime());
        }
        // source 1: created from a mail
        if (remind.getFromSource() == 1) {
            // The current content is wrapped in the mail label, for example content "abc" becomes
            // the label format applied to "abc".
            remind.setContent(getString(com.belrebex.base.R.string.label_from_mail, remind.getContent()));
        }

    }

    private void initEdit() {
        titleTv.setText(R.string.remind_edit);
        // Editing opens with the extra section expanded so existing repeat and member settings are
        // visible.
        this.showMore = true;
        if (remind == null) {
            finish();
        } else {
            // The clone is taken before bindListeners runs, so it holds the reminder as it
            // arrived.
            originalRemind = remind.clone();
        }
    }

    @Override
    public void onBackPressed() {
        // Edit mode always asks before leaving; create mode asks only when content or members were
        // entered.
        if (type == 2) {
            DialogUtils.showConfirmDialog(this, getText(com.belrebex.base.R.string.not_finish_content),
                    () -> finishPage());
        } else {
            if (StringUtils.isEmpty(remind.getContent()) && CollectionUtils.isEmpty(remind.getMembers())) {
                finishPage();
            } else {
                DialogUtils.showConfirmDialog(this, getText(R.string.remind_create_give_up), () -> finishPage());
            }
        }
    }

    /**
     * H5 callers get RESULT_OK with isComplete false, so they receive an answer even when the user
     * cancels; other callers get the default result of a plain finish.
     */
    private void finishPage() {
        if (fromH5) {
            Intent intent = new Intent();
            intent.putExtra("isComplete", false);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    private void bindListeners() {

        // Scrolling the form hides the soft keyboard.
        scrollView.setOnScrollListener(this::hideKeyBoard);

        backFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Routed through onBackPressed so the back icon shows the same confirmation as the
                // system back key.
                onBackPressed();
            }
        });

        setOnClickListener(rightTv, v -> {
            hideKeyBoard();
            EventReporter.onEvent(EventIds.CLICK_REMIND_COMPLETE);
            submit();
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
                // Builds the counter text from the current length and the 1000 limit; the digit
                // count of the length (3 for 985 characters) is passed along with two colors.
                String beforeContentLength = getString(R.string.hint_content_length, s.length(), 1000);
                String limitNumberStr = s.length() + "";
                CharSequence content = null;
                // Text over 1000 characters is still accepted in the field and only marked with
                // the caution color; submit is what rejects it.
                if (s.length() > 1000) {
                    content = StringUtils.getColorSpannable(beforeContentLength, limitNumberStr.length(),
                            getResources().getColor(com.belrebex.base.R.color.c_caution),
                            getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(content);
                } else {
                    content = StringUtils.getColorSpannable(beforeContentLength, limitNumberStr.length(),
                            getResources().getColor(R.color.c_dark), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(content);
                }

                // only show the counter when close to the limit
                if (s.length() < 970) {
                    // For example 969 characters hide the counter and 970 show it.
                    textLimitTv.setVisibility(View.GONE);
                } else {
                    textLimitTv.setVisibility(View.VISIBLE);
                }

                // Runs on every change, including the setText calls from refreshViews, so remind
                // always holds the field's text.
                remind.setContent(s.toString());

            }
        });

        setOnClickListener(remindTimeLayout, v -> {
            DateTimePickerDialog pickerDialog = new DateTimePickerDialog(CreateOrEditNewRemindActivity.this,
                    text -> {
                        // The picked text is parsed back to a timestamp for the reminder, while
                        // the row shows the picker's text as given.
                        long time = DateUtils.parseDateTime(text);
                        remind.setRemindTime(time);
                        remindTimeLayout.setContent(text);
                        refreshRepeatText();
                    });
            pickerDialog.show();
            pickerDialog.setSelectedTime(remind.getRemindTime());
        });

        remindTypeLayout.setOnCheckedListeners(isMsgSelected -> {
            // Message reminding maps to remindType 1 and its absence to 0; both handlers return
            // true on every call.
            remind.setRemindType(isMsgSelected ? 1 : 0);
            return true;
        }, isVoiceSelected -> {
            remind.setIsVoiceRemind(isVoiceSelected);
            return true;
        });

        setOnClickListener(hideTv, v -> {
            // refreshViews rewrites every view from remind, which also moves the content cursor
            // back to the end.
            this.showMore = true;
            refreshViews();
        });

        setOnClickListener(repeatLayout, v -> {
            // The current frequency and day interval are handed to the picker so it opens on them;
            // its answer returns under 30001.
            RemindFrequencyActivity.startForResult(this,
                    remind.getFrequencyType(),
                    remind.getDayInterval(),
                    30001);
        });

        setOnClickListener(membersLayout, v -> {
            // With members already chosen the receiver screen opens preloaded with them, otherwise
            // the plain person picker opens; both answer under 30000.
            if (CollectionUtils.isNotEmpty(membersLayout.getSelectMember())) {
                SelectReceiverActivity.startCommonActivityForResult(this,
                        1,
                        2000,
                        1,
                        177,
                        membersLayout.getSelectMember(),
                        30000);
            }
            else {
                SelectPersonActivity.startCommonActivityForResult(this,
                        1,
                        2000,
                        1,
                        177,
                        30000);
            }
        });
    }

    private void submit() {
        // Empty content shows one message and content over 1000 characters another; only valid
        // content reaches the presenter.
        if (StringUtils.isEmpty(remind.getContent())) {
            showToast(getString(R.string.remind_content_check));
        } else if (remind.getContent().length() > 1000) {
            showToast(getString(R.string.meet_invite_content_exceed, 1000));
        } else {
            if (type == 1) {
                ((TeamRemindSwitchPresenter) getPresenter()).createRemind(remind);
            } else {
                // Edits need a confirmation before being sent, creations are sent at once.
                DialogUtils.showConfirmDialog(this, getText(com.belrebex.base.R.string.dialog_confirm_edit_remind),
                        () -> ((TeamRemindSwitchPresenter) getPresenter()).editRemind(remind));
            }
        }
    }

    private void refreshViews() {
        if (!TextUtils.isEmpty(remind.getContent())) {
            // setText fires the text watcher, so the counter and remind content are updated from
            // this formatted text.
            contentEt.setText(MessageTextFormatter.format(CreateOrEditNewRemindActivity.this, remind.getContent()));
            contentEt.setSelection(remind.getContent().length());
        } else {
            contentEt.setText("");
        }

        remindTimeLayout.setContent(DateUtils.formatDateTime(remind.getRemindTime()));

        remindTypeLayout.setChecked(remind.isMsgRemind(), remind.getIsVoiceRemind());

        if (showMore) {
            showMoreLayout.setVisibility(View.VISIBLE);
            hideTv.setVisibility(View.GONE);
            refreshRepeatText();
            // Members are pushed to the view only when the section is open; hideTv's refresh
            // pushes them later.
            membersLayout.setMemberAbles(remind.getMembers());
        } else {
            showMoreLayout.setVisibility(View.GONE);
            hideTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps frequencyType to the repeat label: 1 daily, 2 weekly, 3 monthly, 4 each weekday, 5
     * yearly, 6 every N days, any other value never repeats. For example type 6 with dayInterval 3
     * formats the day-interval string with 3.
     */
    private void refreshRepeatText() {
        String repeatStr;
        switch (remind.getFrequencyType()) {
            case 1:
                repeatStr = getString(R.string.memo_repeat_everyday);
                repeatLayout.setTitleAndContent(getString(R.string.memo_repeat), repeatStr);
                break;
            case 2:
                repeatStr = getString(R.string.memo_repeat_everyweek);
                repeatLayout.setTitleAndContent(getString(R.string.memo_repeat), repeatStr);
                break;
            case 3:
                repeatStr = getString(R.string.memo_repeat_everymonth);
                repeatLayout.setTitleAndContent(getString(R.string.memo_repeat), repeatStr);
                break;
            case 5:
                repeatStr = getString(R.string.memo_repeat_everyyear);
                repeatLayout.setTitleAndContent(getString(R.string.memo_repeat), repeatStr);
                break;
            case 6:
                repeatStr = getString(R.string.memo_day_interval, remind.getDayInterval());
                repeatLayout.setTitleAndContent(getString(R.string.memo_repeat), repeatStr);
                break;
            case 4:
                repeatStr = getString(R.string.memo_each_weekday);
                repeatLayout.setTitleAndContent(getString(R.string.memo_repeat), repeatStr);
                break;
            default:
                repeatStr = getString(R.string.memo_never_repeat);
                repeatLayout.setTitleAndContent(getString(R.string.memo_repeat), repeatStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data leave remind unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // repeat frequency picked
                case 30001:
                    // Missing extras default to 0, which refreshRepeatText shows as never
                    // repeating.
                    int frequenceType = data.getIntExtra("frequencyType", 0);
                    int dayInterval = data.getIntExtra("dayInterval", 0);
                    remind.setFrequencyType(frequenceType);
                    remind.setDayInterval(dayInterval);
                    refreshRepeatText();
                    break;
                // members picked
                case 30000:
                    // The list is read from WeakExtraStore rather than the intent itself and may
                    // be null, in which case the members below end up empty.
                    List<UserVo> refreshInfo = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    // The list is created if absent and then cleared, so each picker result
                    // replaces the previous selection rather than adding to it.
                    if (remind.getMembers() == null) {
                        remind.setMembers(new ArrayList<>());
                    }
                    remind.getMembers().clear();
                    if (!CollectionUtils.isEmpty(refreshInfo)) {
                        for (UserVo vo : refreshInfo) {
                            // The current user is skipped by comparing uid as text with the
                            // account's user id, so the creator is never stored as a member.
                            if ((vo.uid + "").equals(AccountManager.getInstance().getUserId())) {
                                continue;
                            }
                            TeamRemindMemberVo selectMember = new TeamRemindMemberVo();
                            selectMember.setUid(vo.uid + "");
                            // During an edit, a member found in the original reminder keeps its
                            // stored name, flags, status and reply; the match uses
                            // TeamRemindMemberVo equality with only uid set on the new object.
                            // Other members get defaults: reminded, not deleted, status 0, no mail
                            // binding, no reply.
                            if (type == 2 && originalRemind != null && !CollectionUtils.isEmpty
                                    (originalRemind.getMembers()) && originalRemind.getMembers()
                                    .contains(selectMember)) {
                                int index = originalRemind.getMembers().indexOf(selectMember);
                                TeamRemindMemberVo originMember = originalRemind.getMembers().get(index);
                                selectMember.setName(originMember.getName());
                                selectMember.setRemind(originMember.isRemind());
                                selectMember.setDelete(originMember.isDelete());
                                selectMember.setStatus(originMember.getStatus());
                                selectMember.setBindingMail(originMember.isBindingMail());
                                selectMember.setGmtReply(originMember.getGmtReply());
                                selectMember.setReply(originMember.getReply());
                            } else {
                                selectMember.setName(vo.name);
                                selectMember.setRemind(true);
                                selectMember.setDelete(false);
                                selectMember.setStatus(0);
                                selectMember.setBindingMail(false);
                                selectMember.setGmtReply(0);
                                selectMember.setReply(null);
                            }
                            remind.getMembers().add(selectMember);
                        }
                    }
                    // The view receives the full picked list, including the current user, while
                    // remind's member list excludes that user; the cast needs the stored list to
                    // be an ArrayList.
                    membersLayout.setSelectMember((ArrayList<UserVo>) refreshInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the create-success message, then returns isComplete true to H5 callers or the reminder
     * time as "createTime" to others.
     */
    @Override
    public void onRemindRemoved() {
        showToast(getString(com.belrebex.base.R.string.create_successful));

        Intent intent = new Intent();
        if (fromH5) {
            intent.putExtra("isComplete", true);
        } else {
            intent.putExtra("createTime", remind.getRemindTime());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the edit-success message and hands the updated reminder back through WeakExtraStore
     * under "edit_remindVo" instead of serializing it into the intent.
     */
    @Override
    public void onRemindCompleted() {
        showToast(getString(com.belrebex.base.R.string.edit_successful));
        Intent intent = new Intent();
        WeakExtraStore.putInIntent(intent, "edit_remindVo", remind);
        setResult(RESULT_OK, intent);
        finish();
    }
}
