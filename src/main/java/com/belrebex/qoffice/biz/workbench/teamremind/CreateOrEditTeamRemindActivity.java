/*
 * Screen for composing a team reminder, either creating a new one (mode 1) or editing an existing
 * one (mode 2). The static launchers put the mode and a serializable reminder into the intent.
 * onCreate reads them, prepares the reminder for that mode, wires the listeners and then copies
 * the reminder into the views. Every listener and click handler writes the user's changes straight
 * back into that one reminder object, which checkAndSubmit validates and hands to the presenter.
 * In edit mode a clone taken at start serves as the baseline for the edit request, for the timing
 * toast and for member details. The presenter's results arrive through the TeamRemindView
 * callbacks, which set the activity result and finish.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.teamremind.TeamRemindContract.TeamRemindView;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Works as the view half of the team-reminder contract: it only gathers input and shows results,
 * while the presenter performs the create and edit requests and calls back into showLoading,
 * hideLoading, showError, onCreateSuccess and onEditSuccess.
 */
public class CreateOrEditTeamRemindActivity extends SwipeBackActivity implements TeamRemindView {
    private Unbinder        unbinder;
    @BindView(R.id.back)
    FontIcon                backFi;
    @BindView(R.id.right_tv)
    TextView                rightTv;
    @BindView(com.hpplay.link.R.id.title)
    TextView                titleTv;
    @BindView(R.id.scroll_view)
    CustomScrollView        scrollView;
    @BindView(R.id.text_input_layout)
    LinearLayout            textInputLayout;
    @BindView(R.id.text_limit_tv)
    TextView                textLimitTv;
    @BindView(R.id.content_et)
    SmileEditText           contentEt;
    @BindView(R.id.record_view)
    RecordProgressView      recordView;
    @BindView(R.id.team_part_layout)
    LinearLayout            teamPartLayout;
    @BindView(R.id.team_msg_remind_tv)
    TextView                teamMsgRemindTv;
    @BindView(R.id.team_phone_remind_tv)
    TextView                teamPhoneRemindTv;
    @BindView(R.id.team_app_remind_tv)
    TextView                teamAppRemindTv;
    @BindView(R.id.members_layout)
    LinearLayout            membersLayout;
    @BindView(R.id.member1_avatar_view)
    AvatarImageView         member1AvatarView;
    @BindView(R.id.member2_avatar_view)
    AvatarImageView         member2AvatarView;
    @BindView(R.id.member3_avatar_view)
    AvatarImageView         member3AvatarView;
    @BindView(R.id.members_count_tv)
    TextView                membersCountTv;
    @BindView(R.id.add_member_fi)
    FontIcon                addMemberFi;
    @BindView(R.id.timing_send_layout)
    RelativeLayout          timingSendLayout;
    @BindView(R.id.timing_send_sbtn)
    SwitchButton            timingSendSbtn;
    @BindView(R.id.send_time_layout)
    RelativeLayout          sendTimeLayout;
    @BindView(R.id.send_time_tv)
    TextView                sendTimeTv;
    @BindView(R.id.send_time_arrow_iv)
    FontIcon                sendTimeArrowIv;
    @BindView(R.id.from_layout)
    RelativeLayout          fromLayout;
    @BindView(R.id.from_icon_view)
    SimpleDraweeView        fromIconView;
    @BindView(R.id.from_title_tv)
    TextView                fromTitleTv;
    @BindView(R.id.from_content_tv)
    FontIcon                fromContentTv;

    /**
     * Created in onCreate and released in onDestroy; it receives the working reminder on submit.
     */
    private TeamRemindPresenter presenter;
    /**
     * Working copy that every listener mutates; checkAndSubmit validates it, and onEditSuccess
     * returns it to the caller.
     */
    private TeamRemindVo        remindVo;
    /**
     * Set only in edit mode, by cloning before any user change, so it stays null when creating;
     * each reader either checks typeMode == 2 first or checks for null.
     */
    private TeamRemindVo        originalVo;
    /**
     * 1新建 2编辑
     */
    private int                 typeMode;
    /**
     * Built on the first tap of the send-time row and then reused, so its pick callback is created
     * once.
     */
    private DateTimePickerDialog timePicker;

    /**
     * Opens the screen in create mode with a prefilled reminder and expects no result back.
     */
    public static void start(Context context, TeamRemindVo vo) {
        Intent intent = new Intent(context, CreateOrEditTeamRemindActivity.class);
        intent.putExtra("typeMode", 1);
        intent.putExtra("teamRemindVo", vo);
        context.startActivity(intent);
    }

    /**
     * Builds an empty reminder and opens create mode for a result.
     */
    public static void startCreate(Activity activity, long companyId, int requestCode) {
        TeamRemindVo vo = new TeamRemindVo();
        startCreateForResult(activity, vo, requestCode);
    }

    /**
     * On success the caller receives RESULT_OK with the chosen send time under "createTime".
     */
    public static void startCreateForResult(Activity activity, TeamRemindVo vo, int requestCode) {
        Intent intent = new Intent(activity, CreateOrEditTeamRemindActivity.class);
        intent.putExtra("typeMode", 1);
        intent.putExtra("teamRemindVo", vo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens edit mode; on success the caller receives the edited reminder under
     * "edit_teamRemindVo".
     */
    public static void startEditForResult(Activity activity, TeamRemindVo vo, int requestCode) {
        Intent intent = new Intent(activity, CreateOrEditTeamRemindActivity.class);
        intent.putExtra("typeMode", 2);
        intent.putExtra("teamRemindVo", vo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_teamremind);

        // Binding has to follow setContentView and come before the init methods, because they
        // write to titleTv and contentEt.
        unbinder = ButterKnife.bind(this);
        presenter = new TeamRemindPresenter(this);

        remindVo = (TeamRemindVo) getIntent().getSerializableExtra("teamRemindVo");
        // A missing extra gives 0, which falls to the default branch and closes the screen.
        typeMode = getIntent().getIntExtra("typeMode", 0);
        switch (typeMode) {
            case 1:
                initCreateMode();
                break;
            case 2:
                initEditMode();
                // initEditMode has already called finish for a null reminder; returning here skips
                // the listener and data binding, which both dereference remindVo.
                if (remindVo == null) {
                    return;
                }
                break;
            default:
                finish();
                break;
        }
        // Listeners are attached before the data is bound, so setText on contentEt fires the
        // watcher, which updates the length counter and writes the field's text back into the
        // reminder.
        bindListeners();
        bindRemindData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped only when the record view is visible and holds a recorded path, so
        // audio does not keep playing once the screen leaves the foreground.
        if (recordView.isShown() && !StringUtils.isEmpty(recordView.getmRecordPath())) {
            recordView.stopPlay();
        }
    }

    /**
     * Takes the clone before any edit so it keeps the values as they arrived, then clears the
     * mail-push flag when the mail manager holds no accounts.
     */
    private void initEditMode() {
        if (remindVo == null) {
            finish();
        } else {
            titleTv.setText(getString(R.string.edit_team_remind));
            contentEt.setHint(R.string.edit_team_remind);
            originalVo = remindVo.clone();
            if (CollectionUtils.isEmpty(MailManager.getInstance().getAccounts())) {
                remindVo.setPushMail(false);
            }
        }
    }

    /**
     * Whatever the caller passed, create mode forces type 2, timing off, remind time 0 and remind
     * type 0; content coming from source 1 is wrapped in the label_from_mail format string.
     */
    private void initCreateMode() {
        titleTv.setText(R.string.create_team_remind);
        contentEt.setHint(R.string.create_team_remind_hint);
        if (remindVo == null) {
            remindVo = new TeamRemindVo();
        }
        remindVo.setType(2);
        remindVo.setIsTimingSend(false);
        remindVo.setRemindTime(0L);
        remindVo.setRemindType(0);
        if (remindVo.getFromSource() == 1) {
            remindVo.setContent(getString(com.belrebex.base.R.string.label_from_mail, remindVo.getContent()));
        }
    }

    /**
     * Copies the reminder into the views. showError calls it again to restore the screen, and most
     * blocks set both the shown and the hidden state, so a second call overwrites earlier values.
     */
    private void bindRemindData() {
        if (!TextUtils.isEmpty(remindVo.getVoiceUrl())) {
            recordView.setVoiceData(remindVo.getVoiceUrl(), remindVo.getVoiceLength(), remindVo.getVoiceWave());
            recordView.setVisibility(View.VISIBLE);
        } else {
            recordView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(remindVo.getContent())) {
            contentEt.setText(MessageTextFormatter.format(this, remindVo.getContent()));
            // Places the cursor after the content, using the length of the raw content string.
            contentEt.setSelection(remindVo.getContent().length());
        }

        // The extra for source 4 must be JSON holding iconurl, title and subtitle;
        // JSONObject.getString throws when a key is missing, and the catch then hides the block
        // that was made visible just before parsing.
        try {
            if (remindVo.getFromSource() == 4 && !TextUtils.isEmpty(remindVo.getExtra())) {
                fromLayout.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject(remindVo.getExtra());
                String iconUrl = jsonObject.getString("iconurl");
                String title = jsonObject.getString("title");
                String subTitle = jsonObject.getString("subtitle");
                fromIconView.setImageURI(iconUrl);
                fromTitleTv.setText(title);
                fromContentTv.setText(subTitle);
            } else {
                fromLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            fromLayout.setVisibility(View.GONE);
        }
        refreshMembers();
        teamPartLayout.setVisibility(View.VISIBLE);
        // Remind type 1 is drawn as selected (white text on bg_3) and anything else as unselected
        // (black on bg_4); the click toggle uses the same pair.
        if (remindVo.getRemindType() == 1) {
            teamMsgRemindTv.setTextColor(getResources().getColor(R.color.c_white));
            teamMsgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
        } else {
            teamMsgRemindTv.setTextColor(getResources().getColor(R.color.c_black));
            teamMsgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
        }
        if (remindVo.getIsVoiceRemind()) {
            teamPhoneRemindTv.setTextColor(getResources().getColor(R.color.c_white));
            teamPhoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
        } else {
            teamPhoneRemindTv.setTextColor(getResources().getColor(R.color.c_black));
            teamPhoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
        }
        // Checking the switch here fires its listener, which writes the same value back and does
        // not trigger the cancel toast. A send time of 0 or less shows an empty label.
        if (remindVo.getIsTimingSend()) {
            timingSendSbtn.setChecked(true);
            sendTimeLayout.setVisibility(View.VISIBLE);
            if (remindVo.getSendTime() > 0) {
                sendTimeTv.setText(DateUtils.formatDateTime(remindVo.getSendTime()));
            } else {
                sendTimeTv.setText("");
            }
        } else {
            timingSendSbtn.setChecked(false);
            sendTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every avatar and the count, then shows up to three avatars in list order. For four or
     * more it also shows the count text with the full size; for example, 5 members show the first
     * three avatars and task_member_more formatted with 5. An empty or null list leaves everything
     * hidden, and both branches set the same icon.
     */
    private void refreshMembers() {
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);

        List<TeamRemindMemberVo> members = remindVo.getMembers();
        if (!CollectionUtils.isEmpty(members)) {
            addMemberFi.setText(com.belrebex.base.R.string.icon_font_xiayibu);
            switch (members.size()) {
                case 1:
                    member1AvatarView.setAvatar(members.get(0).getName(), members.get(0).getUid());
                    member1AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    member1AvatarView.setAvatar(members.get(0).getName(), members.get(0).getUid());
                    member2AvatarView.setAvatar(members.get(1).getName(), members.get(1).getUid());
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    member1AvatarView.setAvatar(members.get(0).getName(), members.get(0).getUid());
                    member2AvatarView.setAvatar(members.get(1).getName(), members.get(1).getUid());
                    member3AvatarView.setAvatar(members.get(2).getName(), members.get(2).getUid());
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    break;
                default:
                    member1AvatarView.setAvatar(members.get(0).getName(), members.get(0).getUid());
                    member2AvatarView.setAvatar(members.get(1).getName(), members.get(1).getUid());
                    member3AvatarView.setAvatar(members.get(2).getName(), members.get(2).getUid());
                    membersCountTv.setText(String.format(getString(R.string.task_member_more), members.size()));
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    membersCountTv.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            addMemberFi.setText(com.belrebex.base.R.string.icon_font_xiayibu);
        }
    }

    private void bindListeners() {
        // Any scroll of the form hides the soft keyboard.
        scrollView.setOnScrollListener(this::hideKeyBoard);
        // Deleting the recording clears every voice field, so onBackPressed and checkAndSubmit
        // then treat the reminder as having no voice.
        recordView.setDeleteClickListener(() -> {
            remindVo.setVoiceUrl(null);
            remindVo.setVoiceLength(0);
            remindVo.setVoiceWave(null);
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
                // The counter text is hint_content_length filled with the current length and the
                // 1000 limit; the digit count of the current length is passed along as well, for
                // example 3 for 985 characters.
                String content = getString(R.string.hint_content_length, s.length(), 1000);
                String length = s.length() + "";

                // Over 1000 characters the counter uses the caution colour, otherwise the dark
                // colour; typing is not blocked, and checkAndSubmit rejects the overflow.
                if (s.length() > 1000) {
                    CharSequence charSequence = StringUtils.getColoredText(content, length.length(), getResources().getColor(com.belrebex.base.R.color.c_caution), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(charSequence);
                } else {
                    CharSequence charSequence = StringUtils.getColoredText(content, length.length(), getResources().getColor(R.color.c_dark), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(charSequence);
                }

                // The counter appears only from 970 characters up: 969 hides it, 970 shows it.
                if (s.length() < 970) {
                    textLimitTv.setVisibility(View.GONE);
                } else {
                    textLimitTv.setVisibility(View.VISIBLE);
                }

                // Each edit is stored at once, so submit and back handling read the latest text.
                remindVo.setContent(s.toString());
            }
        });

        timingSendSbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // One listener instance lives for the whole screen, so this flag limits the
            // cancel-timing toast to once per screen.
            boolean toastShown = false;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                remindVo.setIsTimingSend(isChecked);
                if (isChecked) {
                    sendTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    sendTimeLayout.setVisibility(View.GONE);
                }
                // Warns only when editing a reminder that was originally timed and the switch has
                // just been turned off; originalVo is non-null in this mode because initEditMode
                // cloned it.
                if (!toastShown && typeMode == 2 && originalVo.getIsTimingSend() && !remindVo.getIsTimingSend()) {
                    showToast(getString(R.string.team_remind_cancel_timing_send));
                    toastShown = true;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound before the presenter is released.
        unbinder.unbind();
        presenter.release();
    }

    @Override
    public void onBackPressed() {
        // Edit mode always asks before leaving, while create mode leaves straight away unless
        // there is text or a voice recording to lose.
        if (typeMode == 2) {
            showExitDialog();
        } else {
            if (StringUtils.isEmpty(remindVo.getContent()) && StringUtils.isEmpty(remindVo.getVoiceUrl())) {
                finish();
            } else {
                showExitDialog();
            }
        }
    }

    /**
     * Uses different wording for edit and create; confirming finishes the screen without saving.
     */
    private void showExitDialog() {
        final TextView remindTaskTv = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        if (typeMode == 2) {
            remindTaskTv.setText(getText(com.belrebex.base.R.string.not_finish_content));
        } else {
            remindTaskTv.setText(getText(com.belrebex.base.R.string.dialog_cancel_create_team_remind));
        }

        ConfirmDialog publicConfirmDialog = new ConfirmDialog(this, this::finish);
        publicConfirmDialog.setContent(remindTaskTv);
        publicConfirmDialog.show();
    }

    @Override
    @OnClick({R.id.back, R.id.right_tv, R.id.team_msg_remind_tv, R.id.team_phone_remind_tv, R.id.team_app_remind_tv, R.id.members_layout, R.id.send_time_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // With no members it opens the person picker. Otherwise it turns each member into a
            // UserVo and opens the receiver picker with those people preselected. Both use request
            // code 10000, which onActivityResult handles.
            case R.id.members_layout:
                CommonUtils.hideSoftInput(this, contentEt);
                if (remindVo.getMembers() == null || remindVo.getMembers().isEmpty()) {
                    SelectPersonActivity.startCommonActivityForResult(this, 1, 2000, 1, 177, 10000);
                } else {
                    ArrayList<UserVo> users = new ArrayList<>();
                    for (TeamRemindMemberVo vo : remindVo.getMembers()) {
                        UserVo user = new UserVo();
                        // Long.valueOf throws NumberFormatException if a stored uid is not
                        // numeric.
                        user.uid = Long.valueOf(vo.getUid());
                        user.name = vo.getName();
                        users.add(user);
                    }
                    SelectReceiverActivity.startCommonActivityForResult(this, 1, 2000, 1, 177, users, 10000);
                }
                break;
            case R.id.right_tv:
                hideKeyBoard();
                checkAndSubmit();
                break;
            case R.id.team_msg_remind_tv:
                // Toggles remind type between 1 and 0 and applies the same styles bindRemindData
                // uses.
                if (remindVo.getRemindType() == 1) {
                    remindVo.setRemindType(0);
                    teamMsgRemindTv.setTextColor(getResources().getColor(R.color.c_black));
                    teamMsgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
                } else {
                    remindVo.setRemindType(1);
                    teamMsgRemindTv.setTextColor(getResources().getColor(R.color.c_white));
                    teamMsgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
                }
                break;
            case R.id.team_phone_remind_tv:
                if (remindVo.getIsVoiceRemind()) {
                    remindVo.setIsVoiceRemind(false);
                    teamPhoneRemindTv.setTextColor(getResources().getColor(R.color.c_black));
                    teamPhoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
                } else {
                    remindVo.setIsVoiceRemind(true);
                    teamPhoneRemindTv.setTextColor(getResources().getColor(R.color.c_white));
                    teamPhoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
                }
                break;
            // App reminders cannot be toggled here; tapping only shows a hint.
            case R.id.team_app_remind_tv:
                showToast(getString(R.string.meet_app_remind_hint_2));
                break;
            case R.id.send_time_layout:
                if (timePicker == null) {
                    // The picked text is parsed to milliseconds. A past time shows the overdue
                    // toast and keeps the previous send time and label; otherwise both are
                    // updated.
                    timePicker = new DateTimePickerDialog(this, time -> {
                        long timeString = DateUtils.parseDateTime(time);
                        if (TimeUtils.isBeforeNow(timeString)) {
                            showToast(getString(R.string.remind_send_time_overdue));
                        } else {
                            remindVo.setSendTime(timeString);
                            sendTimeTv.setText(time);
                        }
                    });
                    timePicker.show();
                } else {
                    timePicker.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: text or voice present, text at most 1000 characters, at least one
     * member, and for timed sends a set time that is not in the past. The first failing check
     * shows its toast and stops the submit. For example, 1001 characters with members chosen stops
     * at the length check.
     */
    private void checkAndSubmit() {
        if (StringUtils.isEmpty(remindVo.getContent()) && StringUtils.isEmpty(remindVo.getVoiceUrl())) {
            showToast(getString(R.string.team_remind_content_check));
            return;
        }
        if (remindVo.getContent() != null && remindVo.getContent().length() > 1000) {
            showToast(getString(R.string.meet_invite_content_exceed, 1000));
            return;
        }
        if (CollectionUtils.isEmpty(remindVo.getMembers())) {
            showToast(getString(R.string.team_remind_memebers_check));
            return;
        }
        if (remindVo.getIsTimingSend() && remindVo.getSendTime() <= 0) {
            showToast(getString(R.string.team_remind_send_time_check));
            return;
        }
        // The picker rejects past times when a time is chosen, but that time can pass before
        // submit, so it is checked again against the current clock.
        if (remindVo.getIsTimingSend() && remindVo.getSendTime() < System.currentTimeMillis()) {
            showToast(getString(R.string.remind_send_time_overdue));
            return;
        }
        // A send time left over while timing is off is reset to 0, so untimed requests carry 0.
        if (!remindVo.getIsTimingSend()) {
            remindVo.setSendTime(0L);
        }

        // Create submits at once and reports the analytics event right after the call, before any
        // success callback; edit first asks for confirmation.
        if (typeMode == 1) {
            presenter.createTeamRemind(remindVo);
            if (remindVo.getType() == 2) {
                EventReporter.onEvent(EventIds.CREATE_TEAM_REMIND);
            } else if (remindVo.getType() == 5) {

                EventReporter.onEvent(EventIds.CREATE_TEAM_REMIND_TYPE_5);
            }
        } else if (typeMode == 2) {
            showEditConfirmDialog();
        }
    }

    private void showEditConfirmDialog() {
        final TextView remindTaskTv = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        remindTaskTv.setText(getString(com.belrebex.base.R.string.dialog_confirm_edit_team_remind));
        // Confirming sends both the edited reminder and the original baseline to the presenter.
        ConfirmDialog publicConfirmDialog = new ConfirmDialog(this, () -> presenter.editTeamRemind(remindVo, originalVo));
        publicConfirmDialog.setContent(remindTaskTv);
        publicConfirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from a member picker (request 10000) is handled; any other
        // result leaves the members unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    List<UserVo> userList = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (remindVo.getMembers() == null) {
                        remindVo.setMembers(new ArrayList<>());
                    }
                    // The member list is replaced by the new selection, so people who were
                    // deselected drop out; a null selection leaves it empty.
                    remindVo.getMembers().clear();
                    if (userList != null) {
                        for (UserVo vo : userList) {
                            // the current user is not added as a member
                            if (!(vo.uid + "").equals(AccountManager.getInstance().getUserId())) {
                                TeamRemindMemberVo memberVo = new TeamRemindMemberVo();
                                memberVo.setUid(String.valueOf(vo.uid));

                                // The match against the original list uses contains and indexOf on
                                // a member that has only its uid set, so it depends on
                                // TeamRemindMemberVo equality. A matched member keeps its earlier
                                // name, flags, status and reply data.
                                if (typeMode == 2 && originalVo != null && !CollectionUtils.isEmpty(originalVo.getMembers()) && originalVo.getMembers().contains(memberVo)) {
                                    int index = originalVo.getMembers().indexOf(memberVo);
                                    TeamRemindMemberVo originVo = originalVo.getMembers().get(index);
                                    memberVo.setName(originVo.getName());
                                    memberVo.setRemind(originVo.isRemind());
                                    memberVo.setDelete(originVo.isDelete());
                                    memberVo.setStatus(originVo.getStatus());
                                    memberVo.setBindingMail(originVo.isBindingMail());
                                    memberVo.setGmtReply(originVo.getGmtReply());
                                    memberVo.setReply(originVo.getReply());
                                } else {
                                    // Members added in this selection start with reminding on,
                                    // status 0, no binding mail and no reply.
                                    memberVo.setName(vo.name);
                                    memberVo.setRemind(true);
                                    memberVo.setDelete(false);
                                    memberVo.setStatus(0);
                                    memberVo.setBindingMail(false);
                                    memberVo.setGmtReply(0L);
                                    memberVo.setReply(null);
                                }
                                remindVo.getMembers().add(memberVo);
                            }
                        }
                    }
                    // Redraws the avatars from the rebuilt list.
                    refreshMembers();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreateSuccess(long remindId) {
        showToast(getString(com.belrebex.base.R.string.create_successful));
        // Returns the send time, which checkAndSubmit set to 0 for untimed reminders.
        Intent intent = new Intent();
        intent.putExtra("createTime", remindVo.getSendTime());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onEditSuccess() {
        showToast(getString(com.belrebex.base.R.string.edit_successful));
        Intent intent = new Intent();
        // Returns the whole edited reminder so the caller can update its copy.
        intent.putExtra("edit_teamRemindVo", remindVo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showError(String error) {
        // After the error toast the views are rebound from the reminder, keeping the user's input
        // on screen.
        showToast(error);
        bindRemindData();
    }

    @Override
    public void showLoading() {
        // Loading state is shown with the base activity's progress dialog.
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        // Closes the progress dialog opened by showLoading.
        hideProgressDialog();
    }
}
