/*
 * Creates a meeting invitation, edits one, or creates one from a room already booked, keeping the
 * whole form in one MeetInviteVo. The launch helpers set a "type" extra that onCreate turns into a
 * mode. The mode picks an init method that fills defaults; setupListeners then wires the widgets,
 * and refreshViews copies the model into the views. Widget listeners and onActivityResult write
 * each change (people, room, times, attachments, mail login) straight into the model and repaint
 * the views it touches. checkAndSubmit validates the model and hands it to the presenter: directly
 * for a create, or after a confirm dialog, together with the snapshot taken at start, for an edit.
 * The SettingView callbacks then set the result and close the screen.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.eventbus.DropMeetInviteEvent;
import com.belrebex.core.eventbus.EventRoom;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.share.MailShareHelper;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.clouddiskv2.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.ChooseRoomActivity;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CloudFileNew;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetNeedVO;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.sscy.R;
import com.jakewharton.rxbinding2.view.RxView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CreateOrEditMeetActivity extends SwipeBackActivity implements MeetRemindSettingContract.SettingView {

    /**
     * Request codes for startActivityForResult, which onActivityResult dispatches on; codes other
     * than REQUEST_MAIL_LOGIN are looked at only when the result is RESULT_OK.
     */
    private static final int MESSAGE_ROOM_REQUEST = 30000;
    private static final int ADDRESS_ROOM_REQUEST = 30003;
    private static final int ADD_PICTURE_REQUEST = 10001;
    private static final int ADD_DISK_FILE_REQUEST = 30002;
    private static final int MAIN_SPEAKER_REQUEST = 30004;
    private static final int NEED_MORE_REQUEST = 30005;
    private static final int REQUEST_MAIL_LOGIN = 30001;
    /**
     * Upper bound on how many leading entries of remindOptionArray buildRemindOptions may return.
     */
    private static final int MAX_REMIND_OPTION = 7;
    /**
     * Character limit for the content text: past it the counter turns to the caution color and
     * checkAndSubmit refuses to submit, but typing beyond it is not blocked.
     */
    private static final int MAX_CONTENT_COUNT = 1000;


    /**
     * Views injected by ButterKnife in onCreate; they may be used only between the bind there and
     * the unbind in onDestroy.
     */
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.members_layout)
    LinearLayout membersLayout;
    @BindView(R.id.start_time_layout)
    LinearLayout startTimeLayout;
    @BindView(R.id.start_time_title_tv)
    TextView startTimeTitleTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_layout)
    LinearLayout endTimeLayout;
    @BindView(R.id.end_time_title_tv)
    TextView endTimeTitleTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.record_view)
    RecordProgressView recordView;
    @BindView(R.id.content_et)
    SmileEditText contentEt;
    @BindView(R.id.text_limit_tv)
    TextView textLimitTv;
    @BindView(R.id.add_attach_tv)
    TextView addAttachTv;
    @BindView(R.id.attach_file_layout)
    LinearLayout attachFileLayout;
    @BindView(R.id.member1_avatar_view)
    AvatarImageView member1AvatarView;
    @BindView(R.id.member2_avatar_view)
    AvatarImageView member2AvatarView;
    @BindView(R.id.member3_avatar_view)
    AvatarImageView member3AvatarView;
    @BindView(R.id.members_count_tv)
    TextView membersCountTv;
    @BindView(R.id.add_member_fi)
    FontIcon addMemberFi;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.choose_Type)
    ChooseType chooseType;
    @BindView(R.id.remind_time_layout)
    RelativeLayout remindTimeLayout;
    @BindView(R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(R.id.remind_time_arrow_iv)
    View remindTimeArrowIv;
    @BindView(R.id.remind_bottom_line)
    View remindBottomLine;
    @BindView(R.id.msg_remind_tv)
    TextView msgRemindTv;
    @BindView(R.id.phone_remind_tv)
    TextView phoneRemindTv;
    @BindView(R.id.app_remind_tv)
    TextView appRemindTv;
    @BindView(R.id.mail_sbtn)
    SwitchButton mailSbtn;
    @BindView(R.id.mail_layout)
    RelativeLayout mailLayout;
    @BindView(R.id.need_more_view)
    CommonItemView needMoreView;
    @BindView(R.id.recorder_view)
    SelectMemberView recorderView;
    @BindView(R.id.select_person_title_tv)
    TextView selectPersonTitleTv;
    @BindView(R.id.time_layout)
    RelativeLayout timeLayout;

    /**
     * Handle returned by ButterKnife.bind, released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Built on the first attachment tap and reused afterwards, so its menu entries reflect the
     * settings at that first tap.
     */
    private ListDialog attachmentDialog;
    /**
     * Presenter created in onCreate with this activity as its view; it receives the create and
     * edit requests and is released in onDestroy.
     */
    private OrderPhoneContract presenter;


    /**
     * Launch mode read from the "type" extra: 1 creates, 2 edits, 3 creates from a booked room;
     * any other value closes the screen in onCreate.
     */
    private int mode;
    /**
     * The form's single model: listeners and result handlers write into it, refreshViews reads
     * from it, and it is what gets submitted.
     */
    private MeetInviteVo meetInviteVo;
    /**
     * Copy cloned in edit mode before any change. It supplies existing members' reply state, it is
     * checked for a begin time already past, and it is sent with the edited copy on save. It is
     * set only in mode 2.
     */
    private MeetInviteVo originalMeetInviteVo;
    /**
     * Labels from R.array.remind_array; buildRemindOptions hands out a prefix of it whose length
     * grows with the time left before the meeting.
     */
    private String[] remindOptionArray;

    /**
     * Opens the form for a room already booked: mode 3, with the booking passed as "myBookRoomVo"
     * and no meetInviteVo, so initBookedRoomMode builds a fresh model.
     */
    public static void startWithMyBookRoom(Activity context, MyBookRoomVo myBookRoomVo, int requestCode) {
        Intent intent = new Intent(context, CreateOrEditMeetActivity.class);
        intent.putExtra("myBookRoomVo", myBookRoomVo);
        intent.putExtra("type", 3);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Create-mode shortcut for a given start time; initCreateMode then sets the end two hours
     * later and derives the reminder lead from how far away that start is.
     */
    public static void startWithBeginTime(Activity context, long beginTime, int requestCode) {
        MeetInviteVo vo = new MeetInviteVo();
        vo.setBeginTime(beginTime);
        startCreate(context, vo, requestCode);
    }

    /**
     * Create mode with a caller-supplied model, which may be partly filled; initCreateMode keeps a
     * positive begin time but replaces the end time and the reminder settings.
     */
    public static void startCreate(Activity context, MeetInviteVo meetInviteVo, int requestCode) {
        Intent intent = new Intent(context, CreateOrEditMeetActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("meetInviteVo", meetInviteVo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode; the passed model is cloned on start so that the presenter later gets both the
     * original and the edited copy.
     */
    public static void startEdit(Activity context, MeetInviteVo meetInviteVo, int requestCode) {
        Intent intent = new Intent(context, CreateOrEditMeetActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("meetInviteVo", meetInviteVo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Order matters here. The theme is applied before super.onCreate, and views are bound before
     * any is touched. The model and mode are read before the mode-specific init fills defaults.
     * setupListeners and refreshViews run last because both dereference meetInviteVo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_meetremind);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        presenter = new OrderPhoneContract(this);
        remindOptionArray = getResources().getStringArray(R.array.remind_array);
        // Each time column gets half the screen width plus 8 dp, so the two together are wider
        // than the screen; for example, a 1080 px screen where 8 dp is 24 px gives 540 + 24 = 564
        // px per column.
        int availableWidth = CommonUtils.getScreenWidth(this) / 2 + CommonUtils.dpToPxWithDensity(this, 8.0F);
        startTimeLayout.getLayoutParams().width = availableWidth;
        endTimeLayout.getLayoutParams().width = availableWidth;
        meetInviteVo = (MeetInviteVo) getIntent().getSerializableExtra("meetInviteVo");
        mode = getIntent().getIntExtra("type", 0);
        switch (mode) {
            case 1:
                initCreateMode();
                break;
            case 2:
                initEditMode();
                // initEditMode calls finish when the model is missing, but finish does not end
                // onCreate, so this return stops the listener setup from touching a null model.
                if (meetInviteVo == null) {
                    return;
                }
                break;
            case 3:
                initBookedRoomMode();
                break;
            // A missing or unknown type (read as 0) ends the screen before any listener is
            // attached.
            default:
                finish();
                return;
        }

        selectPersonTitleTv.setText(R.string.meeting_meet_member);

        // Listeners go on before refreshViews, so the setText in refreshViews runs the content
        // watcher, which fills the length counter and writes the text back into the model.
        setupListeners();
        refreshViews();

    }

    /**
     * Stops voice playback when the screen goes to the background, but only if the recording row
     * is visible and has a path to play.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (recordView.isShown() && !StringUtils.isEmpty(recordView.getmRecordPath())) {
            recordView.stopPlay();
        }
    }

    /**
     * Wires the widgets that the ButterKnife onClick method does not handle; each handler edits
     * meetInviteVo and repaints only what it affects.
     */
    private void setupListeners() {
        // Scrolling the form dismisses the soft keyboard.
        scrollView.setOnScrollListener(() -> hideKeyBoard());
        // Deleting the recording clears all three voice fields, so refreshViews hides the row and
        // checkAndSubmit then needs typed content instead.
        recordView.setDeleteClickListener(() -> {
            meetInviteVo.setVoiceUrl(null);
            meetInviteVo.setVoiceLength(0);
            meetInviteVo.setVoiceWave(null);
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
                // Counter text built from the current length and the limit; count holds the length
                // as a string only so its digit count can be passed along, e.g. 1005 characters
                // give "1005" and 4.
                String full = getString(R.string.hint_content_length, s.length(), MAX_CONTENT_COUNT);
                String count = "" + s.length();
                // Over the limit the count is drawn in the caution color instead of the dark one;
                // the text itself is not trimmed.
                if (s.length() > MAX_CONTENT_COUNT) {
                    CharSequence countCs = StringUtils.formatColoredText(full, count.length(), getResources().getColor(R.color.c_caution), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(countCs);
                } else {
                    CharSequence countCs = StringUtils.formatColoredText(full, count.length(), getResources().getColor(R.color.c_dark), getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(countCs);
                }
                // Keeps the model in step with every edit, so later reads of getContent do not
                // need the view.
                meetInviteVo.setContent(s.toString());
            }
        });
        // Turning the switch on with no mail account starts the login flow instead of setting
        // pushMail; onActivityResult under REQUEST_MAIL_LOGIN then sets both the switch and the
        // model from the outcome.
        mailSbtn.setOnCheckedChangeListener((compoundButton, b) -> {
            EventReporter.onEvent(EventIds.MAIL_SWITCH);
            if (b) {
                if (!CollectionUtils.isEmpty(MailManager.getInstance().getAccounts())) {
                    meetInviteVo.setPushMail(true);
                } else {
                    MailShareHelper.checkAccountAndLogin(this, REQUEST_MAIL_LOGIN);
                }
            } else {
                meetInviteVo.setPushMail(false);
            }
        });

        chooseType.setTitle(R.string.schedule_new_alert_time);
        // Fills the picker with the options that fit the current begin time before the selection
        // listener is attached.
        updateRemindChoices();
        // Maps the chosen label back to minutes by comparing it with each string resource; a label
        // that matches none of them updates the text but leaves remindMin as it was.
        chooseType.setPickerListener(seleted -> {
            remindTimeTv.setText(seleted);
            if (seleted.equals(getString(R.string.remind_at_time))) {
                meetInviteVo.setRemindMin(0);
            } else if (seleted.equals(getString(R.string.remind_before_5min))) {
                meetInviteVo.setRemindMin(5);
            } else if (seleted.equals(getString(R.string.remind_before_10min))) {
                meetInviteVo.setRemindMin(10);
            } else if (seleted.equals(getString(R.string.remind_before_15min))) {
                meetInviteVo.setRemindMin(15);
            } else if (seleted.equals(getString(R.string.remind_before_30min))) {
                meetInviteVo.setRemindMin(30);
            } else if (seleted.equals(getString(R.string.remind_before_60min))) {
                meetInviteVo.setRemindMin(60);
            } else if (seleted.equals(getString(R.string.remind_before_1day))) {
                meetInviteVo.setRemindMin(1440);
            }
        });

        // throttled click on the start time layout
        RxView.clicks(startTimeLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The picker callback validates before writing: a start in the past is refused with a
            // toast and the model stays unchanged.
            DateTimePickerDialog dialog = new DateTimePickerDialog(this, time -> {
                long startTime = DateUtils.parseDateTime(time);
                if (TimeUtils.isOverdue(startTime)) {
                    showToast(getString(R.string.begin_time_overdue));
                } else {
                    meetInviteVo.setBeginTime(startTime);
                    // When the new start passes the old end, the end moves to the start plus
                    // 7,200,000 ms; an end still after the start is kept.
                    if (meetInviteVo.getBeginTime() > meetInviteVo.getEndTime()) {
                        // 如果开始时间大于结束时间，则结束时间为开始时间加两小时
                        meetInviteVo.setEndTime(startTime + 2 * 60 * 60 * 1000);
                    }
                    // The reminder choices depend on the start time, so the list is rebuilt and a
                    // lead longer than the time now left is cut down before the views repaint.
                    updateRemindChoices();
                    adjustRemindMinutes();
                    refreshViews();
                }
            });
            dialog.setOnDismissListener(d -> {
                startTimeTitleTv.setTextColor(getResources().getColor(R.color.c_gray4));
                startTimeTv.setTextColor(getResources().getColor(R.color.c_dark));
            });
            // Both start labels turn to the brand color while the picker is open; the dismiss
            // listener restores the gray title and dark time.
            startTimeTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
            startTimeTv.setTextColor(getResources().getColor(R.color.c_brand));
            dialog.show();
            // Preselects the current begin time once the dialog is showing.
            dialog.setSelectedTime(meetInviteVo.getBeginTime());
        });

        // throttled click on the end time layout
        RxView.clicks(endTimeLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // An end is refused if it is already past or earlier than the begin time; an end equal
            // to the begin time is accepted. The reminder lists stay as they are because they
            // depend only on the begin time.
            DateTimePickerDialog dialog = new DateTimePickerDialog(this, time -> {
                long endTime = DateUtils.parseDateTime(time);
                if (TimeUtils.isOverdue(endTime)) {
                    showToast(getString(R.string.end_time_overdue));
                } else if (endTime < meetInviteVo.getBeginTime()) {
                    showToast(getString(R.string.end_time_smaller));
                } else {
                    meetInviteVo.setEndTime(DateUtils.parseDateTime(time));
                    refreshViews();
                }
            });
            dialog.setOnDismissListener(d -> {
                endTimeTitleTv.setTextColor(getResources().getColor(R.color.c_gray4));
                endTimeTv.setTextColor(getResources().getColor(R.color.c_dark));
            });
            endTimeTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
            endTimeTv.setTextColor(getResources().getColor(R.color.c_brand));
            dialog.show();
            dialog.setSelectedTime(meetInviteVo.getEndTime());
        });

        // Opens a person picker for recorders, passing the current selection to
        // SelectReceiverActivity when there is one; the result comes back under
        // MAIN_SPEAKER_REQUEST.
        setOnClickListener(recorderView, v -> {
            if (CollectionUtils.isNotEmpty(recorderView.getSelectMember())) {
                SelectReceiverActivity.startCommonActivityForResult(this, 1, 4, 2, 177,
                        recorderView.getSelectMember(), MAIN_SPEAKER_REQUEST);
            } else {
                SelectPersonActivity.startCommonActivityForResult(this, 1, 4, 2, 177,
                        MAIN_SPEAKER_REQUEST);
            }
        });

        // Further needs are edited in MeetNeedActivity, which receives the model and the current
        // mode.
        setOnClickListener(needMoreView, v -> MeetNeedActivity.startWithMode(this, meetInviteVo, mode, NEED_MORE_REQUEST));
    }

    /**
     * Builds one attachment row. The delete handler captures this row and its AttachmentVO, so a
     * delete removes exactly that entry from the model list and that view from the layout.
     */
    private View createAttachmentView(AttachmentVO attachmentVO) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_meet_add_content_attachment,
                attachFileLayout, false);
        FileIcon fileType = view.findViewById(R.id.fileType);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSize = view.findViewById(R.id.tv_size);
        View fiDelete = view.findViewById(R.id.fi_delete);
        if (attachmentVO.getSource() == 1) { //从手机选择的附件
            AppUtils.loadResizedImage(fileType, Uri.parse("file://" + attachmentVO.getLocalPath()), CommonUtils.dpToPxWithDensity(this, 35.0F), CommonUtils.dpToPxWithDensity(this, 35.0F));
        } else {
            FileTypeIcons.setFileIconFromPath(fileType, attachmentVO.getName(), "");
        }
        tvTitle.setText(attachmentVO.getName());
        tvSize.setText(FileSizeFormatter.format(attachmentVO.getFileSize()));
        // ButterKnife's debouncing listener ignores rapid repeat taps; after the removal,
        // updateAddAttachState restores the dark add color once fewer than nine remain.
        fiDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                meetInviteVo.getAttachments().remove(attachmentVO);
                attachFileLayout.removeView(view);
                updateAddAttachState();
            }
        });
        return view;
    }


    /**
     * Nine is the attachment limit: below nine the add button is drawn dark, and at nine or more
     * it is grayed. The color is only a hint; the count check that blocks adding is in onClick.
     */
    private void updateAddAttachState() {
        int senfileCount = CollectionUtils.isEmpty(meetInviteVo.getAttachments()) ? 0 : meetInviteVo.getAttachments().size();
        if (senfileCount < 9) {
            addAttachTv.setTextColor(getResources().getColor(R.color.c_dark));
        } else {
            addAttachTv.setTextColor(getResources().getColor(R.color.c_gray3));
        }
    }

    /**
     * Full rebuild that clears the layout and adds one row per attachment in list order; the
     * result handlers instead insert single rows at index 0.
     */
    private void refreshAttachments() {
        updateAddAttachState();
        attachFileLayout.removeAllViews();
        if (!CollectionUtils.isEmpty(meetInviteVo.getAttachments())) {
            for (AttachmentVO attachmentVO : meetInviteVo.getAttachments()) {
                attachFileLayout.addView(createAttachmentView(attachmentVO));
            }
        }
    }


    /**
     * Copies every part of the model into the views; called at start, after a start or end time
     * change, and after a room result.
     */
    private void refreshViews() {
        if (!TextUtils.isEmpty(meetInviteVo.getVoiceUrl())) {
            recordView.setRecordInfo(meetInviteVo.getVoiceUrl(), meetInviteVo.getVoiceLength(), meetInviteVo.getVoiceWave());
            recordView.setVisibility(View.VISIBLE);
        } else {
            recordView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(meetInviteVo.getContent())) {
            contentEt.setText(MessageTextFormatter.format(this, meetInviteVo.getContent()));
            // Places the cursor after the last character of the stored content.
            contentEt.setSelection(meetInviteVo.getContent().length());
        } else {
            contentEt.setText("");
        }

        // Attachment rows are rebuilt from scratch here, so any rows added earlier are replaced.
        refreshAttachments();

        if (!TextUtils.isEmpty(meetInviteVo.getAddress())) {
            addressTv.setText(MessageTextFormatter.format(this, meetInviteVo.getAddress()));
        } else {
            addressTv.setText("");
        }


        refreshMembers();

        recorderView.setMemberAbles(meetInviteVo.getRecorders());

        refreshTimeViews();

        // The four named constants get their own labels; any other minute value uses the generic
        // label filled with the minute count.
        switch (meetInviteVo.getRemindMin()) {
            case MeetInviteVo.REMIND_AT_TIME:
                remindTimeTv.setText(getString(R.string.remind_at_time));
                break;
            case MeetInviteVo.REMIND_BEFORE_HALF_HOUR:
                remindTimeTv.setText(getString(R.string.remind_before_30min));
                break;
            case MeetInviteVo.REMIND_BEFORE_ONE_HOUR:
                remindTimeTv.setText(getString(R.string.remind_before_60min));
                break;
            case MeetInviteVo.REMIND_BEFORE_ONE_DAY:
                remindTimeTv.setText(getString(R.string.remind_before_1day));
                break;
            default:
                remindTimeTv.setText(getString(R.string.remind_before_xmin, meetInviteVo.getRemindMin()));
        }

        // The SMS and voice reminder buttons each show their state by swapping text color and
        // background between a filled and an outline style; the toggles in onClick use the same
        // pairs.
        if (meetInviteVo.getRemindType() == MeetInviteVo.REMIND_BYSMS) {
            msgRemindTv.setTextColor(getResources().getColor(R.color.c_white));
            msgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
        } else {
            msgRemindTv.setTextColor(getResources().getColor(R.color.c_black));
            msgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
        }

        if (meetInviteVo.getIsVoiceRemind()) {
            phoneRemindTv.setTextColor(getResources().getColor(R.color.c_white));
            phoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
        } else {
            phoneRemindTv.setTextColor(getResources().getColor(R.color.c_black));
            phoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
        }

        // Mirrors pushMail onto the mail switch.
        if (meetInviteVo.isPushMail()) {
            mailSbtn.setChecked(true);
        } else {
            mailSbtn.setChecked(false);
        }

        // The mail row is hidden whenever OpenPlatformManager reports enabled, whatever pushMail
        // holds.
        if (OpenPlatformManager.getInstance().isEnabled()) {
            mailLayout.setVisibility(View.GONE);
        } else {
            mailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts date and weekday in each title and the clock time below it. Both dates use the short
     * form when begin and end fall in the same year and the full form otherwise, so the two titles
     * always share a format.
     */
    private void refreshTimeViews() {
        String startDateStr;
        String endDateStr;
        if (DateUtils.isSameYear(meetInviteVo.getBeginTime(), meetInviteVo.getEndTime())) {
            startDateStr = DateUtils.formatShortDate(meetInviteVo.getBeginTime());
            endDateStr = DateUtils.formatShortDate(meetInviteVo.getEndTime());
        } else {
            startDateStr = DateUtils.formatFullDate(meetInviteVo.getBeginTime());
            endDateStr = DateUtils.formatFullDate(meetInviteVo.getEndTime());
        }

        String startClock = TimeUtils.getWeekDay(meetInviteVo.getBeginTime());
        String endClock = TimeUtils.getWeekDay(meetInviteVo.getEndTime());
        startTimeTitleTv.setText(getString(R.string.start_time_label, startDateStr + " " + startClock));
        endTimeTitleTv.setText(getString(R.string.end_time_label, endDateStr + " " + endClock));
        String startShow = DateUtils.formatTime(meetInviteVo.getBeginTime());
        String endShow = DateUtils.formatTime(meetInviteVo.getEndTime());
        startTimeTv.setText(startShow);
        endTimeTv.setText(endShow);
    }

    /**
     * Keeps an untouched copy before any edit, and clears pushMail when no mail account exists so
     * that the switch cannot start on without one.
     */
    private void initEditMode() {
        titleTv.setText(getString(R.string.edit_meet_invite));
        if (meetInviteVo == null) {
            finish();
        } else {
            originalMeetInviteVo = meetInviteVo.clone();
            if (CollectionUtils.isEmpty(MailManager.getInstance().getAccounts())) {
                meetInviteVo.setPushMail(false);
            }
        }
    }

    /**
     * Seeds the model from the booking: its times, the room name as the address, and the room
     * identifiers, so address_layout later reopens the chooser on this room.
     */
    private void initBookedRoomMode() {
        titleTv.setText(getString(R.string.create_meet_invite));
        MyBookRoomVo myBookRoomVo = (MyBookRoomVo) getIntent().getSerializableExtra("myBookRoomVo");
        if (myBookRoomVo == null) {
            finish();
        } else {
            if (meetInviteVo == null) {
                meetInviteVo = new MeetInviteVo();
            }

            meetInviteVo.setBeginTime(myBookRoomVo.getBeginTime());
            meetInviteVo.setEndTime(myBookRoomVo.getEndTime());
            meetInviteVo.setAddress(myBookRoomVo.getRoom().getName());
            meetInviteVo.setMeetingRoomId(myBookRoomVo.getBid());
            meetInviteVo.setRoomOrgId(myBookRoomVo.getOrgId());
            meetInviteVo.setRoomAddrId(myBookRoomVo.getRoomId());
            meetInviteVo.setRoomName(myBookRoomVo.getRoomName());
            // Lead time is measured against AccountManager's time. More than 15 minutes left gives
            // a 15-minute reminder, more than 10 gives 10, more than 5 gives 5, otherwise 0; e.g.
            // 12 minutes left gives 10.
            long diff = meetInviteVo.getBeginTime() - AccountManager.getInstance().getNativeTime();

            if (diff > 15 * 60 * 1000) {
                meetInviteVo.setRemindMin(15);
            } else if (diff > 10 * 60 * 1000) {
                meetInviteVo.setRemindMin(10);
            } else if (diff > 5 * 60 * 1000) {
                meetInviteVo.setRemindMin(5);
            } else {
                meetInviteVo.setRemindMin(0);
            }
            // The reminder type starts at REMIND_DEFAULT, so the SMS toggle starts off.
            meetInviteVo.setRemindType(MeetInviteVo.REMIND_DEFAULT);
        }
    }

    /**
     * An unset begin time (zero or less) gets the default begin time and a 15-minute reminder. A
     * given begin time is kept and gets a lead from the same 15/10/5/0 ladder as the booked-room
     * path. Either way the end is two hours after the begin.
     */
    private void initCreateMode() {
        titleTv.setText(getString(R.string.create_meet_invite));
        if (meetInviteVo == null) {
            meetInviteVo = new MeetInviteVo();
        }

        if (meetInviteVo.getBeginTime() <= 0) {
            meetInviteVo.setBeginTime(DateUtils.getDefaultBeginTime());
            // 结束时间默认为开始时间加两小时
            meetInviteVo.setEndTime(meetInviteVo.getBeginTime() + 2 * 60 * 60 * 1000);
            meetInviteVo.setRemindMin(15);
        } else {
            meetInviteVo.setEndTime(meetInviteVo.getBeginTime() + 2 * 60 * 60 * 1000);
            long diff = meetInviteVo.getBeginTime() - AccountManager.getInstance().getNativeTime();
            if (diff > 15 * 60 * 1000) {
                meetInviteVo.setRemindMin(15);
            } else if (diff > 10 * 60 * 1000) {
                meetInviteVo.setRemindMin(10);
            } else if (diff > 5 * 60 * 1000) {
                meetInviteVo.setRemindMin(5);
            } else {
                meetInviteVo.setRemindMin(0);
            }
        }
        meetInviteVo.setRemindType(MeetInviteVo.REMIND_DEFAULT);

        // Without recorders, the current user becomes the only recorder; the members list is left
        // as passed in.
        if (CollectionUtils.isEmpty(meetInviteVo.getRecorders())) {
            meetInviteVo.setRecorders(new ArrayList<>());
            meetInviteVo.getRecorders().add(new MeetInviteMemberVo(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getUserName()));
        }
    }


    /**
     * The further away the meeting, the more choices: over a day gives 7, over an hour 6, over 30
     * minutes 5, over 15 minutes 4, over 10 minutes 3, over 5 minutes 2, otherwise 1. For example,
     * a start 45 minutes from now gives the first 5 labels.
     */
    private void updateRemindChoices() {
        long diff = meetInviteVo.getBeginTime() - System.currentTimeMillis();
        List<String> remindOption;
        if (diff > 24 * 60 * 60 * 1000L) {
            remindOption = buildRemindOptions(7);
        } else if (diff > 60 * 60 * 1000L) {
            remindOption = buildRemindOptions(6);
        } else if (diff > 30 * 60 * 1000L) {
            remindOption = buildRemindOptions(5);
        } else if (diff > 15 * 60 * 1000L) {
            remindOption = buildRemindOptions(4);
        } else if (diff > 10 * 60 * 1000L) {
            remindOption = buildRemindOptions(3);
        } else if (diff > 5 * 60 * 1000L) {
            remindOption = buildRemindOptions(2);
        } else {
            remindOption = buildRemindOptions(1);
        }
        chooseType.setData(remindOption);
    }

    /**
     * If the chosen lead is longer than the time left before the start, it drops to the largest of
     * 1 day, 60, 30, 15, 10, 5 or 0 minutes that is strictly shorter than that time. For example,
     * 20 minutes left with a 60-minute lead gives 15; a lead that still fits is kept.
     */
    private void adjustRemindMinutes() {
        // Widened to long before multiplying so the millisecond arithmetic runs in 64 bits.
        long remind = (long) meetInviteVo.getRemindMin() * 60 * 1000;
        long diff = meetInviteVo.getBeginTime() - System.currentTimeMillis();
        if (remind > diff) {
            if (1440L * 60 * 1000 < diff) {
                meetInviteVo.setRemindMin(1 * 24 * 60);
                remindTimeTv.setText(getString(R.string.remind_before_1day));
            } else if (60L * 60 * 1000 < diff) {
                meetInviteVo.setRemindMin(60);
                remindTimeTv.setText(getString(R.string.remind_before_60min));
            } else if (30L * 60 * 1000 < diff) {
                meetInviteVo.setRemindMin(30);
                remindTimeTv.setText(getString(R.string.remind_before_30min));
            } else if (15L * 60 * 1000 < diff) {
                meetInviteVo.setRemindMin(15);
                remindTimeTv.setText(getString(R.string.remind_before_15min));
            } else if (10L * 60 * 1000 < diff) {
                meetInviteVo.setRemindMin(10);
                remindTimeTv.setText(getString(R.string.remind_before_10min));
            } else if (5L * 60 * 1000 < diff) {
                meetInviteVo.setRemindMin(5);
                remindTimeTv.setText(getString(R.string.remind_before_5min));
            } else {
                meetInviteVo.setRemindMin(0);
                remindTimeTv.setText(getString(R.string.remind_at_time));
            }
        }
    }

    /**
     * Returns the first count labels of remindOptionArray, with count clamped to
     * 1..MAX_REMIND_OPTION; e.g. 0 becomes 1 and 9 becomes 7.
     */
    private List<String> buildRemindOptions(int count) {
        if (count < 1) {
            count = 1;
        }
        if (count > MAX_REMIND_OPTION) {
            count = MAX_REMIND_OPTION;
        }
        List<String> remindOption = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            remindOption.add(remindOptionArray[index]);
        }
        return remindOption;
    }


    /**
     * EventBus main-thread handler: a DropMeetInviteEvent closes this form.
     */
    public void onEventMainThread(DropMeetInviteEvent event) {
        finish();
    }

    /**
     * Undoes what onCreate set up: views unbound, presenter released, EventBus registration
     * removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Edit mode always asks before leaving; the create modes leave at once only when content,
     * voice and members are all empty.
     */
    @Override
    public void onBackPressed() {
        if (mode == 2) {
            showCancelDialog();
        } else {
            if (StringUtils.isEmpty(meetInviteVo.getContent())
                    && StringUtils.isEmpty(meetInviteVo.getVoiceUrl())
                    && CollectionUtils.isEmpty(meetInviteVo.getMembers())) {
                finish();
            } else {
                showCancelDialog();
            }
        }
    }

    /**
     * The dialog's confirm action finishes the activity; its message differs between edit mode and
     * the create modes.
     */
    private void showCancelDialog() {
        TextView textView = (TextView) View.inflate(CreateOrEditMeetActivity.this, R.layout.dialog_text_view, null);
        if (mode == 2) {
            textView.setText(getText(R.string.not_finish_content));
        } else {
            textView.setText(getText(R.string.dialog_cancel_create_meet_invite));
        }
        ConfirmDialog dialog = new ConfirmDialog(CreateOrEditMeetActivity.this, () -> finish());
        dialog.setCustomView(textView);
        dialog.show();
    }

    /**
     * Receives the clicks bound by ButterKnife for the listed view ids.
     */
    @Override
    @OnClick({R.id.back, R.id.members_layout, R.id.address_layout, R.id.input_layout, R.id.content_et,
            R.id.add_attach_tv, R.id.remind_time_layout,
            R.id.right_tv, R.id.msg_remind_tv, R.id.phone_remind_tv, R.id.app_remind_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.input_layout:
            case R.id.content_et:
                // Tapping the text area hides the reminder picker if it is open.
                if (chooseType.isShown()) {
                    chooseType.setVisibility(View.GONE);
                }
                break;
            case R.id.add_attach_tv:
                hideKeyBoard();
                // The add dialog opens only while fewer than nine attachments exist; otherwise a
                // toast reports the limit.
                if (CollectionUtils.isEmpty(meetInviteVo.getAttachments()) || meetInviteVo.getAttachments().size() < 9) {
                    if (attachmentDialog == null) {
                        List<String> menus = new ArrayList<>();
                        menus.add(getString(R.string.mail_att_photo));
                        // The disk entry is added only when the settings check passes and
                        // OpenPlatformManager is disabled; since the dialog is cached, this is
                        // decided on the first tap only.
                        if (AppContext.getInstance().getSettings().isEnabled("1") && !OpenPlatformManager.getInstance().isEnabled()) {
                            menus.add(getString(R.string.my_disk1));
                        }
                        String[] values = menus.toArray(new String[menus.size()]);
                        attachmentDialog = new ListDialog(CreateOrEditMeetActivity.this, values, (parent, view, position, id) -> {
                            switch (position) {
                                case 0:
                                    // Position 0 opens the picture picker with a cap equal to the
                                    // slots left under nine; e.g. 4 attachments allow 5 more.
                                    // Position 1 exists only when the disk entry was added.
                                    MultiPictureSelectorActivity.startSelect(this, 0, 9 - (CollectionUtils.isEmpty(meetInviteVo.getAttachments()) ? 0 : meetInviteVo.getAttachments().size()), 5, ADD_PICTURE_REQUEST);
                                    break;
                                case 1:
                                    // The disk chooser opens only once the stored preference flag
                                    // is true; otherwise a toast says the disk is still being
                                    // prepared.
                                    if (PreferenceManager.getInstance().getBoolean("firstasyncsuccess")) {
                                        DiskSelectDirOrFileActivity.startSelectShareTarget(this, ADD_DISK_FILE_REQUEST);
                                    } else {
                                        showToast(getResources().getString(R.string.disk_is_preparing));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The dialog closes after any choice, including one that only showed a
                            // toast.
                            attachmentDialog.dismiss();
                        });
                    }
                    if (!attachmentDialog.isShowing()) {
                        attachmentDialog.show();
                    }
                } else {
                    ToastUtils.showToast(this, R.string.meet_max_attachment);
                }
                break;
            case R.id.members_layout:
                CommonUtils.hideKeyboard(CreateOrEditMeetActivity.this, contentEt);
                // With no members the plain person picker opens. Otherwise the current members
                // become UserVo entries so that they arrive preselected; Long.valueOf needs every
                // uid string to be numeric.
                if (meetInviteVo.getMembers() == null || meetInviteVo.getMembers().isEmpty()) {
                    SelectPersonActivity.startCommonActivityForResult(this, 1, 2000, 1, 177, MESSAGE_ROOM_REQUEST);
                } else {
                    ArrayList<UserVo> selectUserVos = new ArrayList<>();
                    for (MeetInviteMemberVo value : meetInviteVo.getMembers()) {
                        UserVo userVo = new UserVo();
                        userVo.uid = Long.valueOf(value.getUid());
                        userVo.name = value.getName();
                        selectUserVos.add(userVo);
                    }
                    SelectReceiverActivity.startCommonActivityForResult(this, 1, 2000, 1, 177, selectUserVos, MESSAGE_ROOM_REQUEST);
                }
                break;
            case R.id.address_layout:
                EventReporter.onEvent(EventIds.MEET_ROOM_SELECT);
                // A room id of zero or less means a typed address, so the chooser opens on the
                // address text; otherwise it opens on the current room, rebuilt from the stored
                // id, name and org.
                if (meetInviteVo.getRoomAddrId() <= 0) {
                    ChooseRoomActivity.startWithAddress(CreateOrEditMeetActivity.this, AccountManager.getInstance().getCurrentOrgId(), meetInviteVo.getBeginTime(), meetInviteVo.getEndTime(), meetInviteVo.getAddress(), ADDRESS_ROOM_REQUEST);
                } else {
                    RoomVo old = new RoomVo();
                    old.setRoomId(meetInviteVo.getRoomAddrId());
                    old.setName(meetInviteVo.getRoomName());
                    old.setOrgId(meetInviteVo.getRoomOrgId());
                    ChooseRoomActivity.startWithRoom(CreateOrEditMeetActivity.this, AccountManager.getInstance().getCurrentOrgId(), meetInviteVo.getBeginTime(), meetInviteVo.getEndTime(), new RoomChoiceVo(3, old), ADDRESS_ROOM_REQUEST);
                }
                break;
            case R.id.remind_time_layout:
                // Preselects the label currently shown, then reveals the picker.
                chooseType.setSelected(remindTimeTv.getText().toString());
                chooseType.setVisibility(View.VISIBLE);
                break;
            // Switches between SMS and default reminder type, repainting with the same color pairs
            // refreshViews uses.
            case R.id.msg_remind_tv:
                if (meetInviteVo.getRemindType() == MeetInviteVo.REMIND_BYSMS) {
                    meetInviteVo.setRemindType(MeetInviteVo.REMIND_DEFAULT);
                    msgRemindTv.setTextColor(getResources().getColor(R.color.c_black));
                    msgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
                } else {
                    meetInviteVo.setRemindType(MeetInviteVo.REMIND_BYSMS);
                    msgRemindTv.setTextColor(getResources().getColor(R.color.c_white));
                    msgRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
                }
                break;
            // Flips the voice reminder flag and repaints the button to match.
            case R.id.phone_remind_tv:
                if (meetInviteVo.getIsVoiceRemind()) {
                    meetInviteVo.setIsVoiceRemind(false);
                    phoneRemindTv.setTextColor(getResources().getColor(R.color.c_black));
                    phoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_4);
                } else {
                    meetInviteVo.setIsVoiceRemind(true);
                    phoneRemindTv.setTextColor(getResources().getColor(R.color.c_white));
                    phoneRemindTv.setBackgroundResource(R.drawable.brand_color_round_bg_3);
                }
                break;
            // The app reminder is not a toggle; tapping it only shows a hint.
            case R.id.app_remind_tv:
                showToast(getString(R.string.meet_app_remind_hint));
                break;
            // Submit button: the keyboard is closed before validation runs.
            case R.id.right_tv:
                hideKeyBoard();
                checkAndSubmit();
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops. A model that
     * passes all of them goes to the presenter when creating, or to the confirm dialog when
     * editing.
     */
    private void checkAndSubmit() {
        if (StringUtils.isEmpty(meetInviteVo.getContent()) && StringUtils.isEmpty(meetInviteVo.getVoiceUrl())) {
            // Either typed content or a voice recording is required.
            showToast(getString(R.string.meet_content_check));
        } else if (TimeUtils.isOverdue(meetInviteVo.getBeginTime() + 5 * 60 * 1000)) {
            // The begin time may lie at most five minutes in the past, because it is moved five
            // minutes forward before the overdue check.
            showToast(getString(R.string.begin_time_overdue));
        } else if (meetInviteVo.getEndTime() < meetInviteVo.getBeginTime()) {
            // An end before the begin is refused; equal times pass.
            showToast(getString(R.string.end_time_smaller));
        } else if (TimeUtils.isOverdue(meetInviteVo.getBeginTime() - ((long) meetInviteVo.getRemindMin() * 60 * 1000))) {
            // The reminder moment (begin minus lead) must not be past; e.g. a 15-minute lead on a
            // meeting 10 minutes away fails here.
            showToast(getString(R.string.remind_time_early_now));
        } else if (contentEt.getText().length() > MAX_CONTENT_COUNT) {
            // The length limit is checked on the text in the view.
            showToast(getString(R.string.meet_invite_content_exceed, MAX_CONTENT_COUNT));
        } else {
            // With a booked room, begin and end may be at most 3 days apart by
            // DateUtils.getDaysBetween; without a room, a typed address may be at most 100
            // characters.
            if (meetInviteVo.getRoomAddrId() > 0) {
                if (DateUtils.getDaysBetween(meetInviteVo.getBeginTime(), meetInviteVo.getEndTime()) > 3) {
                    showToast(getString(R.string.meet_room_max_length));
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(meetInviteVo.getAddress()) && meetInviteVo.getAddress().length() > 100) {
                    showToast(getString(R.string.meet_invite_address_exceed));
                    return;
                }
            }


            // Both create paths report the submit event, make sure a MeetNeedVO exists and stamp
            // the current org id before calling the presenter.
            if (mode == 1 || mode == 3) {
                EventReporter.onEvent(EventIds.MEET_SUBMIT);
                if (meetInviteVo.getMeetNeedVO() == null) {
                    meetInviteVo.setMeetNeedVO(new MeetNeedVO());
                }
                meetInviteVo.setOrgId(AccountManager.getInstance().getCurrentOrgId());
                presenter.createMeetInvite(meetInviteVo);

            } else if (mode == 2) {
                // Editing a meeting whose original begin time is already past is refused, and the
                // screen closes.
                if (TimeUtils.isOverdue(originalMeetInviteVo.getBeginTime())) {
                    showToast(getString(R.string.edit_overdue));
                    finish();
                    return;
                }
                if (meetInviteVo.getMeetNeedVO() == null) {
                    meetInviteVo.setMeetNeedVO(new MeetNeedVO());
                }
                showEditConfirmDialog();
            }
        }
    }

    private void showEditConfirmDialog() {
        TextView textView = (TextView) View.inflate(CreateOrEditMeetActivity.this, R.layout.dialog_text_view, null);

        textView.setText(getText(R.string.dialog_confirm_edit_meet_invite));
        // Only on confirmation does the presenter receive both the edited model and the original
        // snapshot.
        ConfirmDialog dialog = new ConfirmDialog(CreateOrEditMeetActivity.this, () -> presenter.editMeetInvite(meetInviteVo, originalMeetInviteVo));
        dialog.setCustomView(textView);
        dialog.show();
    }

    /**
     * Turns each picker's result into model changes, then repaints the affected views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored here; the mail login result is handled after
        // this block.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Recorder picker result. The recorder list is rebuilt from the returned users,
                // and the members list is created first because recorders may be appended to it
                // below.
                case MAIN_SPEAKER_REQUEST:
                    List<UserVo> userVos = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (meetInviteVo.getMembers() == null) {
                        meetInviteVo.setMembers(new ArrayList<>());
                    }
                    if (meetInviteVo.getRecorders() == null) {
                        meetInviteVo.setRecorders(new ArrayList<>());
                    }
                    meetInviteVo.getRecorders().clear();
                    if (!CollectionUtils.isEmpty(userVos)) {
                        for (UserVo userVo : userVos) {
                            MeetInviteMemberVo meetInviteMemberVo = new MeetInviteMemberVo();
                            meetInviteMemberVo.setUid(String.valueOf(userVo.uid));
                            // In edit mode, a user already among the original members keeps their
                            // stored name, reminder, status, mail binding and reply; the lookup
                            // uses MeetInviteMemberVo equality with only uid set. New users start
                            // with remind on, status 0 and no reply.
                            if (mode == 2 && originalMeetInviteVo != null && !CollectionUtils.isEmpty(originalMeetInviteVo.getMembers()) && originalMeetInviteVo.getMembers().contains(meetInviteMemberVo)) {
                                int index = originalMeetInviteVo.getMembers().indexOf(meetInviteMemberVo);
                                MeetInviteMemberVo old = originalMeetInviteVo.getMembers().get(index);
                                meetInviteMemberVo.setName(old.getName());
                                meetInviteMemberVo.setRemind(old.isRemind());
                                meetInviteMemberVo.setDelete(old.isDelete());
                                meetInviteMemberVo.setStatus(old.getStatus());
                                meetInviteMemberVo.setBindingMail(old.isBindingMail());

                                meetInviteMemberVo.setGmtReply(old.getGmtReply());
                                meetInviteMemberVo.setReply(old.getReply());
                            } else {
                                meetInviteMemberVo.setName(userVo.name);
                                meetInviteMemberVo.setRemind(true);
                                meetInviteMemberVo.setDelete(false);
                                meetInviteMemberVo.setStatus(0);
                                meetInviteMemberVo.setBindingMail(false);

                                meetInviteMemberVo.setGmtReply(0L);
                                meetInviteMemberVo.setReply(null);

                            }
                            meetInviteVo.getRecorders().add(meetInviteMemberVo);
                        }
                    }


                    // recorders who are not yet members (and not the current user) join the members
                    if (CollectionUtils.isNotEmpty(meetInviteVo.getRecorders())) {
                        for (MeetInviteMemberVo recorder : meetInviteVo.getRecorders()) {
                            // Both checks use MeetInviteMemberVo equality, so a recorder equal to
                            // an existing member is not added again.
                            if (!meetInviteVo.getMembers().contains(recorder)
                                    && !AccountManager.getInstance().getUserId().equals(recorder.getUid())) {
                                meetInviteVo.getMembers().add(recorder);
                            }
                        }
                    }
                    // Repaints the member avatars and the recorder row from the lists just
                    // rebuilt.
                    refreshMembers();
                    recorderView.setMemberAbles(meetInviteVo.getRecorders());
                    break;
                // Member picker result: members are rebuilt from the returned users, skipping the
                // current user, with the same reuse of original member state in edit mode.
                case MESSAGE_ROOM_REQUEST:
                    userVos = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (meetInviteVo.getMembers() == null) {
                        meetInviteVo.setMembers(new ArrayList<>());
                    }
                    if (meetInviteVo.getRecorders() == null) {
                        meetInviteVo.setRecorders(new ArrayList<>());
                    }
                    meetInviteVo.getMembers().clear();
                    if (userVos != null) {
                        for (UserVo userVo : userVos) {
                            if (!("" + userVo.uid).equals(AccountManager.getInstance().getUserId())) {
                                MeetInviteMemberVo meetInviteMemberVo = new MeetInviteMemberVo();
                                meetInviteMemberVo.setUid(String.valueOf(userVo.uid));

                                if (mode == 2 && originalMeetInviteVo != null && !CollectionUtils.isEmpty(originalMeetInviteVo.getMembers()) && originalMeetInviteVo.getMembers().contains(meetInviteMemberVo)) {
                                    int index = originalMeetInviteVo.getMembers().indexOf(meetInviteMemberVo);
                                    MeetInviteMemberVo old = originalMeetInviteVo.getMembers().get(index);
                                    meetInviteMemberVo.setName(old.getName());
                                    meetInviteMemberVo.setRemind(old.isRemind());
                                    meetInviteMemberVo.setDelete(old.isDelete());
                                    meetInviteMemberVo.setStatus(old.getStatus());
                                    meetInviteMemberVo.setBindingMail(old.isBindingMail());

                                    meetInviteMemberVo.setGmtReply(old.getGmtReply());
                                    meetInviteMemberVo.setReply(old.getReply());
                                } else {
                                    meetInviteMemberVo.setName(userVo.name);
                                    meetInviteMemberVo.setRemind(true);
                                    meetInviteMemberVo.setDelete(false);
                                    meetInviteMemberVo.setStatus(0);
                                    meetInviteMemberVo.setBindingMail(false);

                                    meetInviteMemberVo.setGmtReply(0L);
                                    meetInviteMemberVo.setReply(null);
                                }
                                meetInviteVo.getMembers().add(meetInviteMemberVo);
                            }
                        }
                    }

                    // Recorders are cut to those still among the members. The current user is
                    // never a member, so retainAll drops them and the next line puts them back at
                    // the front. This runs only when recorders was non-empty.
                    if (CollectionUtils.isNotEmpty(meetInviteVo.getRecorders())) {
                        meetInviteVo.getRecorders().retainAll(meetInviteVo.getMembers());
                        meetInviteVo.getRecorders().add(0,new MeetInviteMemberVo(AccountManager.getInstance().getUserId(),AccountManager.getInstance().getUserName()));
                    }
                    refreshMembers();
                    recorderView.setMemberAbles(meetInviteVo.getRecorders());
                    break;
                // Room chooser result: returned times replace the model's only when positive,
                // because missing extras read as -1.
                case ADDRESS_ROOM_REQUEST:
                    RoomChoiceVo roomChoiceVo = (RoomChoiceVo) data.getSerializableExtra("roomChoiceVo");
                    String content = data.getStringExtra("addressString");
                    long beginT = data.getLongExtra("beginTime", -1);
                    long endT = data.getLongExtra("endTime", -1);
                    if (beginT > 0) {
                        meetInviteVo.setBeginTime(beginT);
                    }
                    if (endT > 0) {
                        meetInviteVo.setEndTime(endT);
                    }
                    // A chosen room fills the address and room fields. Otherwise the returned text
                    // becomes the address and the room id is zeroed, which address_layout and
                    // checkAndSubmit read as no room.
                    if (roomChoiceVo != null && roomChoiceVo.getRoomVo() != null) {
                        meetInviteVo.setAddress(roomChoiceVo.getRoomVo().getName());
                        meetInviteVo.setRoomName(roomChoiceVo.getRoomVo().getName());
                        meetInviteVo.setRoomAddrId(roomChoiceVo.getRoomVo().getRoomId());
                        meetInviteVo.setRoomOrgId(roomChoiceVo.getRoomVo().getOrgId());
                    } else {
                        meetInviteVo.setAddress(content);
                        meetInviteVo.setRoomName("");
                        meetInviteVo.setRoomAddrId(0L);
                        meetInviteVo.setRoomOrgId(0L);
                    }
                    refreshViews();
                    break;
                // Each picked path becomes a source-1 attachment unless one with the same file
                // name is already there; only names are compared, so two files of the same name
                // from different folders count as one.
                case ADD_PICTURE_REQUEST:
                    String[] urls = data.getStringArrayExtra("bitmapUrls");
                    if (urls != null && urls.length > 0) {
                        if (meetInviteVo.getAttachments() == null) {
                            meetInviteVo.setAttachments(new ArrayList<>());
                        }
                        for (String url : urls) {
                            String attName = FileTypeIcons.getFileName(url);
                            boolean haveSame = false;
                            for (AttachmentVO attachmentVO : meetInviteVo.getAttachments()) {
                                if (attachmentVO.getSource() == 1 && attachmentVO.getName().equals(attName)) {
                                    haveSame = true;
                                    break;
                                }
                            }
                            if (!haveSame) {
                                AttachmentVO attachmentVO = new AttachmentVO();
                                attachmentVO.setName(attName);
                                attachmentVO.setFileSize(new File(url).length());
                                // The type is the text after the last dot, e.g. "plan.v2.pdf"
                                // gives "pdf"; a name without a dot yields the whole name, since
                                // lastIndexOf returns -1.
                                attachmentVO.setFileType(attName.substring(attName.lastIndexOf(".") + 1));
                                attachmentVO.setSource(1);
                                attachmentVO.setLocalPath(url);
                                // New entries go to index 0 of both the list and the layout, so
                                // the rows keep the list's order without a full rebuild.
                                meetInviteVo.getAttachments().add(0, attachmentVO);
                                attachFileLayout.addView(createAttachmentView(attachmentVO), 0);
                            }
                        }
                        updateAddAttachState();
                    }
                    break;
                // A disk file becomes a source-2 attachment unless one with the same name exists;
                // its cloud identifiers are stored as JSON in originalUrl.
                case ADD_DISK_FILE_REQUEST:
                    DiskVo infoSelect = data.getParcelableExtra("info");
                    String contentSelect = data.getStringExtra("content");
                    if (contentSelect != null) {
                        if (meetInviteVo.getAttachments() == null) {
                            meetInviteVo.setAttachments(new ArrayList<>());
                        }
                        boolean haveSame = false;
                        for (AttachmentVO attachmentVO : meetInviteVo.getAttachments()) {
                            if (attachmentVO.getSource() == 2 && attachmentVO.getName().equals(contentSelect)) {
                                haveSame = true;
                                break;
                            }
                        }
                        if (!haveSame) {
                            AttachmentVO attachmentVO = new AttachmentVO();
                            attachmentVO.setName(contentSelect);
                            attachmentVO.setFileSize(infoSelect.getFileSize());
                            attachmentVO.setFileType(contentSelect.substring(contentSelect.lastIndexOf(".") + 1));
                            attachmentVO.setSource(2);

                            CloudFileNew cloudFile = new CloudFileNew();
                            cloudFile.setNid(infoSelect.getFileId());
                            cloudFile.setUid(infoSelect.getUserId());
                            cloudFile.setUserId(infoSelect.getUserId());
                            cloudFile.setCode(infoSelect.getCode());
                            cloudFile.setOrgId(infoSelect.getOrgId());
                            cloudFile.setMd5(infoSelect.getMd5());
                            attachmentVO.setOriginalUrl(JsonUtils.toJson(cloudFile));
                            meetInviteVo.getAttachments().add(0, attachmentVO);
                            attachFileLayout.addView(createAttachmentView(attachmentVO), 0);
                            updateAddAttachState();
                        }
                    }
                    break;
                default:
                    break;
            }
        }


        // The mail login result is read whatever the result code, so a canceled login turns the
        // switch back off and clears pushMail.
        if (requestCode == REQUEST_MAIL_LOGIN) {
            if (resultCode == RESULT_OK) {
                mailSbtn.setChecked(true);
                meetInviteVo.setPushMail(true);
            } else {
                mailSbtn.setChecked(false);
                meetInviteVo.setPushMail(false);
            }
        }
    }


    /**
     * All avatars and the count are hidden first, then up to three avatars are shown. With more
     * than three members the count label shows the full size; e.g. 5 members give three avatars
     * plus a label formatted with 5.
     */
    private void refreshMembers() {
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);

        List<MeetInviteMemberVo> members = meetInviteVo.getMembers();

        if (!CollectionUtils.isEmpty(members)) {
            addMemberFi.setText(R.string.icon_font_xiayibu);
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
            addMemberFi.setText(R.string.icon_font_xiayibu);
        }
    }


    /**
     * SettingView callback after a create. It returns RESULT_OK, with the begin time as
     * "createTime" except in booked-room mode, then closes the form. It then opens the meeting
     * detail when successPush is true, or shows a toast otherwise.
     */
    @Override
    public void onPushMailLoaded(boolean successPush) {
        Intent intent = new Intent();
        if (mode != 3) {
            intent.putExtra("createTime", meetInviteVo.getBeginTime());
        }
        setResult(RESULT_OK, intent);
        finish();
        if (successPush) {
            MeetRemindHelper.openMeetDetail(this, meetInviteVo.getMeetingId(), meetInviteVo.getRoomOrgId());
        } else {
            showToast(getString(R.string.create_successful));
        }
    }

    /**
     * SettingView callback after an edit: returns the edited model, posts an EventRoom with type 7
     * on EventBus and closes, then opens the detail or toasts as onPushMailLoaded does.
     */
    @Override
    public void onPushMailUpdated(boolean successPush) {
        Intent intent = new Intent();
        intent.putExtra("edit_meetInviteVo", meetInviteVo);
        setResult(RESULT_OK, intent);
        EventRoom eventRoom = new EventRoom();
        eventRoom.type = 7;
        EventBus.getDefault().post(eventRoom);
        finish();

        if (successPush) {
            MeetRemindHelper.openMeetDetail(this, meetInviteVo.getMeetingId(), meetInviteVo.getRoomOrgId());
        } else {
            showToast(getString(R.string.edit_successful));
        }

    }

    /**
     * The SettingView display hooks map onto the base activity's toast and progress dialog.
     */
    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

}
