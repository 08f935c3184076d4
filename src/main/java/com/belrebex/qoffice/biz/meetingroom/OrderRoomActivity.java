/*
 * Lets the user pick a time slot for one meeting room on one day's booking timeline. Depending on
 * the launch mode, it then either submits a meeting invite or hands the chosen slot back to the
 * caller. A single MeetInviteVo draft, built in onCreate, holds every choice: time, content,
 * attachments, members, recorders, reminder and mail push. UI listeners and onActivityResult write
 * into that draft, and the refresh methods redraw the views from it. The presenter fills the
 * shared bookRooms list that the timeline adapter reads, and it reports submit outcomes through
 * the BookRoomView callbacks, which set a result, post an EventRoom and finish.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.ColorUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.scrollview.CustomHorizontalScrollView;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.MsgTipHelper;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.eventbus.EventRoom;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.tagview.FlowLayoutTagView;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.core.widget.tipsview.TipsView;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.share.MailShareHelper;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.clouddiskv2.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.presenter.BookRoomView;
import com.belrebex.qoffice.biz.meetingroom.presenter.MeetInvitePresenter;
import com.belrebex.qoffice.biz.meetingroom.adapter.BookRoomTimeAdapter;
import com.belrebex.qoffice.biz.meetingroom.dialog.BookRoomDialog;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.view.DayTimeSelectView;
import com.belrebex.qoffice.biz.meetingroom.view.TimeSelectAdapter;
import com.belrebex.qoffice.biz.open.OpenAppManager;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CloudFileNew;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetNeedActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindHelper;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.qoffice.widget.NotifyWayItemView;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The type extra picks the mode. Type 1 (startNewOrder) edits content and extra options and
 * submits an invite. Type 2 (startViewOrder) hides the editing views and only returns the chosen
 * slot as a BookRoomVo.
 */
public class OrderRoomActivity extends SwipeBackActivity implements BookRoomView {
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(com.belrebex.base.R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.room_layout)
    LinearLayout roomLayout;
    @BindView(R.id.room_name_tv)
    TextView roomNameTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.device_list)
    FlowLayoutTagView<Device> deviceList;

    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.content_et)
    SmileEditText contentEt;
    @BindView(R.id.add_attach_fi)
    FontIcon addAttachFi;
    @BindView(R.id.attach_file_layout)
    LinearLayout attachFileLayout;

    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.tips_view)
    TipsView tipsView;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.horizontal_scroll_view)
    CustomHorizontalScrollView horizontalScrollView;
    @BindView(R.id.select_time_view)
    DayTimeSelectView selectTimeView;

    @BindView(R.id.hide_tv)
    TextView hideTv;
    @BindView(R.id.more_layout)
    LinearLayout moreLayout;
    @BindView(R.id.select_member_view)
    SelectMemberView selectMemberView;
    @BindView(R.id.recorder_view)
    SelectMemberView recorderView;
    @BindView(R.id.remind_time_view)
    CommonItemView remindTimeView;
    @BindView(R.id.notify_view)
    NotifyWayItemView notifyView;
    @BindView(R.id.mail_layout)
    RelativeLayout mailLayout;
    @BindView(R.id.mail_sbtn)
    SwitchButton mailSbtn;

    @BindView(R.id.need_more_view)
    CommonItemView needMoreView;

    /**
     * Built lazily on the first attach tap and reused after that, so its item list is fixed by the
     * feature and lite-mode checks made at that moment.
     */
    private ListDialog attachDialog;
    /**
     * Starts false and becomes true when hideTv is tapped; nothing in this class sets it back.
     */
    private boolean showMoreOptions = false;
    private BookRoomTimeAdapter timeAdapter;
    /**
     * Any instant within the day being shown. Day bounds come from DateUtils, and the date picker
     * replaces this value.
     */
    private long selectDate;
    private RoomVo room;
    /**
     * Loaded from a string-array resource. buildRemindOptionsUpTo reads up to its first seven
     * entries, so the array needs at least seven.
     */
    private String[] remindOptions;
    /**
     * The draft that every listener edits and that submitOrder sends, or that returnBookRoomResult
     * copies times from.
     */
    private MeetInviteVo meetInvite;

    /**
     * Shared by reference with timeAdapter. showBookedRooms and onTimeConflict clear and refill
     * this same list, so the adapter sees the change after notifyDataChanged without being handed
     * a new list.
     */
    private List<BookRoomVo> bookRooms = new ArrayList<>();
    /**
     * 1 for a new order and 2 for picking a slot only. A missing extra defaults to 1.
     */
    private int type;

    @Override
    public BasePresenter createPresenter() {
        // Every later cast of getPresenter() to MeetInvitePresenter relies on this returning a
        // MeetInvitePresenter.
        return newPresenter();
    }

    /**
     * Opens the screen in invite-creation mode (type 1) for the given room and day, expecting a
     * result under requestCode.
     */
    public static void startNewOrder(Activity activity, RoomVo room, long selectDate, int requestCode) {
        Intent intent = new Intent(activity, OrderRoomActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("selectDate", selectDate);
        intent.putExtra("roomVo", room);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen in slot-picking mode (type 2). On confirmation the caller receives a
     * bookRoomVo extra with the room and chosen begin and end times.
     */
    public static void startViewOrder(Activity activity, RoomVo room, long selectDate, int requestCode) {
        Intent intent = new Intent(activity, OrderRoomActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("selectDate", selectDate);
        intent.putExtra("roomVo", room);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_order_room;
    }

    public MeetInvitePresenter newPresenter() {
        return new MeetInvitePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes 0, which passes the check below. Only a negative date or a
        // missing room closes the screen.
        selectDate = getIntent().getLongExtra("selectDate", 0);
        room = (RoomVo) getIntent().getSerializableExtra("roomVo");
        type = getIntent().getIntExtra("type", 1);
        // The early return matters because everything after it dereferences room.
        if (selectDate < 0 || room == null) {
            finish();
            return;
        }
        remindOptions = getResources().getStringArray(com.belrebex.base.R.array.remind_array);

        // Draft defaults: remindType 0 (the notify switch off) and a reminder 15 minutes before
        // start. The room name doubles as the address.
        meetInvite = new MeetInviteVo();
        meetInvite.setRemindType(0);
        meetInvite.setRemindMin(15);
        meetInvite.setRoomAddrId(room.getRoomId());
        meetInvite.setRoomName(room.getName());
        meetInvite.setRoomOrgId(room.getOrgId());
        meetInvite.setAddress(room.getName());
        // The current user starts as the only recorder. The member-picker result later restores
        // this entry at the front.
        meetInvite.setRecorders(new ArrayList<>());
        meetInvite.getRecorders().add(new MeetInviteMemberVo(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getUserName()));

        timeAdapter = new BookRoomTimeAdapter(this, bookRooms);
        selectTimeView.setAdapter(timeAdapter);
        // Limits the timeline to the selected day, from its start to its end.
        timeAdapter.setTimeRange(getSelectDayStart(), getSelectDayEnd());
        timeAdapter.setOnTimeSelectListener(new TimeSelectAdapter.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(View view, long startTime, long endTime) {
                hideTipsIfShown();
                meetInvite.setBeginTime(startTime);
                meetInvite.setEndTime(endTime);
                refreshTimeDisplay();
                syncRemindTimeByStart();
                refreshRightButton();
            }

            @Override
            public void onTimeChanging(View view, long startTime, long endTime) {
                hideTipsIfShown();
            }

            // When the tip is showing, the tap only dismisses it. Otherwise, the user's own
            // booking opens the meeting detail if it has an invite id above 0, or the room-order
            // detail if not. Someone else's booking shows a read-only dialog.
            @Override
            public void onBookedItemClick(View view, int position) {
                if (hideTipsIfShown()) {
                    return;
                }
                BookRoomVo bookRoomVo = bookRooms.get(position);
                if (bookRoomVo.belongMe()) {
                    if (bookRoomVo.getMeetingInviteId() > 0) {
                        MeetRemindDetailActivity.start(OrderRoomActivity.this, bookRoomVo.getMeetingInviteId());
                    } else {
                        RoomOrderDetailActivity.start(OrderRoomActivity.this, bookRoomVo.getOrgId(), bookRoomVo.getBid(), bookRoomVo.getRoomName());
                    }
                } else {
                    BookRoomDialog bookRoomDialog = new BookRoomDialog(OrderRoomActivity.this, bookRoomVo);
                    bookRoomDialog.show();
                }
            }
        });

        setupListeners();
        showRoomInfo();
        refreshContentViews();
        ((MeetInvitePresenter) getPresenter()).loadBookings(room, selectDate);
        // In type 2 this starts disabled because no begin time is set yet.
        refreshRightButton();
        // Deferred 100 ms through the scroll view's message queue, so scrolling and tip placement
        // run after onCreate has returned and the timeline has had a chance to lay out.
        horizontalScrollView.postDelayed(() -> {
            scrollToDefaultPosition();
            showFirstOrderTips();
        }, 100);
    }

    /**
     * Returns true when it hid the tip. Callers then return early, so the first tap after the tip
     * appears only dismisses it.
     */
    private boolean hideTipsIfShown() {
        if (tipsView.getVisibility() == View.VISIBLE) {
            tipsView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * The callback is run by MsgTipHelper.showFirstTime under the key firstOrderRoom. It positions
     * the tip over the timeline relative to the current horizontal scroll.
     */
    private void showFirstOrderTips() {
        MsgTipHelper msgTipHelper = new MsgTipHelper(this);
        msgTipHelper.showFirstTime("firstOrderRoom", () -> {
            tipsView.setVisibility(View.VISIBLE);
            // distance from the current scroll position to the next full time slot
            int targetX = horizontalScrollView.getScrollX() % (selectTimeView.getItemWidth() + selectTimeView.getPADDING_HORIZONTAL());
            // Example with a slot width (item plus padding) of 100 px and scrollX 250: 250 % 100 =
            // 50, so targetX becomes 100 - 50 = 50, the distance to the next slot edge at 300.
            // When scrollX sits exactly on an edge, it stays 0.
            if (targetX > 0) {
                targetX = selectTimeView.getItemWidth() + selectTimeView.getPADDING_HORIZONTAL() - targetX;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
            // Centres the tip on the item three slots past that edge. With targetX 50, slot 100,
            // item 90, MARGIN_LEFT 20 and tip width 120, this gives 50 + 300 + 45 + 20 - 60 = 355.
            layoutParams.leftMargin = targetX + hourToOffset(3) + selectTimeView.getItemWidth() / 2 + selectTimeView.getMARGIN_LEFT() - tipsView.getMyWidth() / 2;
            // Clamped at 0 so a wide tip never gets a negative margin.
            layoutParams.leftMargin = layoutParams.leftMargin < 0 ? 0 : layoutParams.leftMargin;
            // The layout params object was changed in place, so a new layout pass is requested for
            // the margin to apply.
            tipsView.requestLayout();
            tipsView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    tipsView.setVisibility(View.GONE);
                }
            });
        });
    }

    /**
     * When the selected day is today, scrolls to the current hour's slot; for any other day,
     * scrolls to 8:00. The day check uses AccountManager's native time, while the hour comes from
     * the device clock.
     */
    private void scrollToDefaultPosition() {
        if (DateUtils.isSameDay(AccountManager.getInstance().getNativeTime(), selectDate)) {
            int offset = timeToOffset(System.currentTimeMillis());
            horizontalScrollView.scrollTo(offset, 0);
        } else {
            int offset = hourToOffset(8);
            horizontalScrollView.scrollTo(offset, 0);
        }
    }

    /**
     * Only the hour is used, and minutes are dropped. For example, 14:45 maps to the slot for hour
     * 14.
     */
    private int timeToOffset(long timeMills) {
        java.util.Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(timeMills);
        return hourToOffset(calendar.get(java.util.Calendar.HOUR_OF_DAY));
    }

    /**
     * One slot per hour, each item width plus padding wide. With a 100 px slot, hour 8 gives 800
     * px.
     */
    private int hourToOffset(int hour) {
        return (selectTimeView.getItemWidth() + selectTimeView.getPADDING_HORIZONTAL()) * hour;
    }

    private long getSelectDayStart() {
        return DateUtils.getDayStart(selectDate);
    }

    private long getSelectDayEnd() {
        return DateUtils.getDayEnd(selectDate);
    }

    /**
     * Asks for confirmation only when content, a voice URL or members exist. Attachments or a
     * chosen time alone do not trigger the dialog.
     */
    @Override
    public void onBackPressed() {
        if (!StringUtils.isEmpty(meetInvite.getContent()) ||
                !StringUtils.isEmpty(meetInvite.getVoiceUrl()) ||
                CollectionUtils.isNotEmpty(meetInvite.getMembers())) {
            DialogUtils.showConfirm(this, getString(R.string.meeting_room_cancel_order_confirm), this::finish);
        } else {
            finish();
        }
    }

    private void setupListeners() {
        // A vertical scroll hides the keyboard, and a horizontal scroll of the timeline hides the
        // first-use tip.
        scrollView.setOnScrollListener(this::hideKeyBoard);
        horizontalScrollView.setOnScrollListener(() -> {
            hideTipsIfShown();
        });
        initBack();
        // The keyboard is hidden first. Type 2 returns the chosen slot to the caller; any other
        // type validates and submits the invite.
        setOnClickListener(rightTv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard();
                if (type == 2) {
                    returnBookRoomResult();
                } else {
                    submitOrder();
                }
            }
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
                // Caps content at 1000 characters. Setting the truncated text fires this watcher
                // again with a length of 1000, which takes the else branch. For example, pasting
                // 1200 characters keeps the first 1000 and moves the cursor to the end.
                if (s.length() > 1000) {
                    String content = s.subSequence(0, 1000).toString();
                    contentEt.setText(content);
                    contentEt.setSelection(content.length());
                    meetInvite.setContent(content);
                } else {
                    meetInvite.setContent(s.toString());
                }
                // In type 1 the submit button is enabled by non-empty content, so it is
                // re-evaluated after every edit.
                refreshRightButton();
            }
        });

        setOnClickListener(addAttachFi, view -> {
            //先影藏键盘
            hideKeyBoard();

            // At most 9 attachments. refreshAttachmentCount greys the icon once the ninth is
            // added.
            if (!CollectionUtils.isEmpty(meetInvite.getAttachments()) && meetInvite.getAttachments().size() >= 9) {
                ToastUtils.showToast(OrderRoomActivity.this, R.string.meet_max_attachment);
            } else {
                //添加面板
                if (attachDialog == null) {
                    // Photo is always entry 0. The disk entry is added as entry 1 only when
                    // feature "1" is enabled and the app is not in lite mode, so switch case 1 can
                    // only be reached when that entry exists.
                    List<String> list = new ArrayList<>();
                    list.add(getString(com.belrebex.base.R.string.mail_att_photo));
                    if (AppContext.getInstance().getFeatureManager().isEnabled("1") && !OpenAppManager.getInstance().isLiteMode()) {
                        list.add(getString(com.belrebex.base.R.string.my_disk1));
                    }
                    String[] items = new String[list.size()];
                    items = list.toArray(items);

                    attachDialog = new ListDialog(this, items,
                            (parent, iconAndText, position, id) -> {
                                switch (position) {
                                    case 0:
                                        // Asks the picker for the remaining room: 9 minus the
                                        // current count. With 4 attached, up to 5 more photos can
                                        // be picked. The result arrives under request code 10001.
                                        MultiPictureSelectorActivity.startForResult(this, 0, 9 - (CollectionUtils.isEmpty(meetInvite.getAttachments()) ? 0 : meetInvite.getAttachments().size()), 5, 10001);
                                        break;
                                    case 1:
                                        // Disk selection opens only after the preference
                                        // firstasyncsuccess is true; otherwise a toast says the
                                        // disk is still being prepared.
                                        boolean isOK = PreferenceManager.getInstance().getBoolean("firstasyncsuccess");

                                        if (isOK) {
                                            DiskSelectDirOrFileActivity.startSelectShareTarget(OrderRoomActivity.this, 30002);
                                        } else {
                                            showToast(getResources().getString(com.belrebex.base.R.string.disk_is_preparing));
                                        }
                                        break;
                                }
                                // The dialog closes after any choice, including one that only
                                // showed a toast.
                                attachDialog.dismiss();
                            });
                }

                if (!attachDialog.isShowing()) {
                    attachDialog.show();
                }
            }
        });

        // A tap while the tip is showing only hides the tip; otherwise a date picker opens for
        // choosing another day.
        setOnClickListener(timeLayout, v -> {
            if (hideTipsIfShown()) {
                return;
            }
            DateTimePickerDialog dateDialog = new DateTimePickerDialog(this, "yyyy-MM-dd",
                    dateStr -> {
                        long date = DateUtils.parseDate(dateStr);
                        long currentTime = AccountManager.getInstance().getNativeTime();
                        // Accepts days from the start of today up to 35 days ahead, as counted by
                        // DateUtils.getDaysBetween. Earlier days, or days further out, are
                        // rejected with a toast and selectDate is left as it was.
                        if (DateUtils.getDayStart(currentTime) > date || DateUtils.getDaysBetween(date, currentTime) > 35) {
                            showToast(getString(R.string.meeting_room_order_time_rule));
                        } else {
                            // The old begin and end times belonged to the previous day, so they
                            // are cleared. The timeline range is moved before the new day's
                            // bookings are requested. Responses for any other day are dropped in
                            // showBookedRooms.
                            selectDate = date;
                            meetInvite.setBeginTime(0);
                            meetInvite.setEndTime(0);
                            timeAdapter.setTimeRange(getSelectDayStart(), getSelectDayEnd());
                            refreshTimeDisplay();
                            ((MeetInvitePresenter) getPresenter()).loadBookings(room, getSelectDayStart());
                            scrollToDefaultPosition();
                        }
                    });
            dateDialog.show();
            dateDialog.setTime(selectDate);
        });

        // Reveals the extra options (members, recorders, reminder, notify and mail) and hides this
        // link.
        setOnClickListener(hideTv, v -> {
            showMoreOptions = true;
            refreshContentViews();
        });

        // With members already chosen, the receiver picker opens preloaded with them; otherwise
        // the empty person picker opens. Both return to request code 30000.
        setOnClickListener(selectMemberView, v -> {
            if (CollectionUtils.isNotEmpty(selectMemberView.getSelectMember())) {
                SelectReceiverActivity.startCommonActivityForResult(this,
                        1, 2000,
                        1, 177
                        , selectMemberView.getSelectMember(), 30000);
            } else {
                SelectPersonActivity.startCommonActivityForResult(this,
                        1, 2000,
                        1, 177
                        , 30000);
            }
        });

        // Same pattern as the member picker, but with different picker arguments and request code
        // 30003 for recorders.
        setOnClickListener(recorderView, v -> {
            if (CollectionUtils.isNotEmpty(recorderView.getSelectMember())) {
                SelectReceiverActivity.startCommonActivityForResult(this,
                        1, 4,
                        2, 177
                        , recorderView.getSelectMember(), 30003);
            } else {
                SelectPersonActivity.startCommonActivityForResult(this,
                        1, 4,
                        2, 177
                        , 30003);
            }
        });

        // Offers only the reminder leads that fit before the chosen start (see getRemindOptions).
        // The picked text is matched against the string resources to set the minutes, so text
        // matching none of them leaves remindMin unchanged.
        setOnClickListener(remindTimeView, v -> {
            OptionPickerDialog optionDialog = new OptionPickerDialog(this,
                    getRemindOptions(),
                    text -> {
                        remindTimeView.setContent(text);
                        if (text.equals(getString(R.string.remind_at_time))) {
                            meetInvite.setRemindMin(0);
                        } else if (text.equals(getString(R.string.remind_before_5min))) {
                            meetInvite.setRemindMin(5);
                        } else if (text.equals(getString(R.string.remind_before_10min))) {
                            meetInvite.setRemindMin(10);
                        } else if (text.equals(getString(R.string.remind_before_15min))) {
                            meetInvite.setRemindMin(15);
                        } else if (text.equals(getString(R.string.remind_before_30min))) {
                            meetInvite.setRemindMin(30);
                        } else if (text.equals(getString(R.string.remind_before_60min))) {
                            meetInvite.setRemindMin(60);
                        } else if (text.equals(getString(R.string.remind_before_1day))) {
                            meetInvite.setRemindMin(1440);
                        }
                    });
            optionDialog.show();
            optionDialog.setSelected(remindTimeView.getContent());
        });

        // The first switch sets remindType to 1 or 0, and the second sets voice reminding on the
        // draft.
        notifyView.setCheckListeners(on -> {
            meetInvite.setRemindType(on ? 1 : 0);
            return true;
        }, on -> {
            meetInvite.setIsVoiceRemind(on);
            return true;
        });

        // Turning the switch on with no mail account launches mail login under 30001 and leaves
        // pushMail as it was. The 30001 branch in onActivityResult then sets both the switch and
        // the flag.
        mailSbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EventReporter.onEvent(EventIds.ORDER_ROOM_MAIL_SWITCH);
            if (isChecked) {
                if (!CollectionUtils.isEmpty(MailManager.getInstance().getAccounts())) {
                    meetInvite.setPushMail(true);
                } else {
                    MailShareHelper.startMailLogin(this, 30001);
                }
            } else {
                meetInvite.setPushMail(false);
            }
        });

        // Opens the extra-needs screen with the draft invite under request code 30004.
        setOnClickListener(needMoreView, v -> {
            MeetNeedActivity.start(OrderRoomActivity.this, meetInvite, 30004);
        });
    }

    /**
     * Acts only when the reminder lead exceeds the time left before start. It then picks the
     * largest preset lead strictly shorter than that time. For example, a start 40 minutes away
     * with remindMin 60: 3,600,000 > 2,400,000, and 40 minutes is over 30, so the reminder becomes
     * 30 minutes. A start in the past or within 5 minutes becomes a reminder at the start time.
     */
    private void syncRemindTimeByStart() {
        long remindTimeTime = meetInvite.getRemindMin() * 60 * 1000L;
        long beforeStart = meetInvite.getBeginTime() - System.currentTimeMillis();
        if (remindTimeTime > beforeStart) {
            // 86,400,000 ms fits in an int, so this int product does not overflow.
            if (1 * 24 * 60 * 60 * 1000 < beforeStart) {
                meetInvite.setRemindMin(60 * 24);
                remindTimeView.setContent(getString(R.string.remind_before_1day));
            } else if (60 * 60 * 1000 < beforeStart) {
                meetInvite.setRemindMin(60);
                remindTimeView.setContent(getString(R.string.remind_before_60min));
            } else if (30 * 60 * 1000 < beforeStart) {
                meetInvite.setRemindMin(30);
                remindTimeView.setContent(getString(R.string.remind_before_30min));
            } else if (15 * 60 * 1000 < beforeStart) {
                meetInvite.setRemindMin(15);
                remindTimeView.setContent(getString(R.string.remind_before_15min));
            } else if (10 * 60 * 1000 < beforeStart) {
                meetInvite.setRemindMin(10);
                remindTimeView.setContent(getString(R.string.remind_before_10min));
            } else if (5 * 60 * 1000 < beforeStart) {
                meetInvite.setRemindMin(5);
                remindTimeView.setContent(getString(R.string.remind_before_5min));
            } else {
                meetInvite.setRemindMin(0);
                remindTimeView.setContent(getString(R.string.remind_at_time));
            }
        }
    }

    /**
     * The number of offered entries grows with the time left before start, using the same
     * thresholds as syncRemindTimeByStart. With no begin time, all 7 are offered. A start 20
     * minutes away passes the 15-minute test and gets 4 entries.
     */
    private List<String> getRemindOptions() {
        if (meetInvite.getBeginTime() <= 0) {
            return buildRemindOptionsUpTo(7);
        }

        long beforeStart = meetInvite.getBeginTime() - System.currentTimeMillis();
        if (beforeStart > 1 * 24 * 60 * 60 * 1000) {
            return buildRemindOptionsUpTo(7);
        } else if (beforeStart > 60 * 60 * 1000) {
            return buildRemindOptionsUpTo(6);
        } else if (beforeStart > 30 * 60 * 1000) {
            return buildRemindOptionsUpTo(5);
        } else if (beforeStart > 15 * 60 * 1000) {
            return buildRemindOptionsUpTo(4);
        } else if (beforeStart > 10 * 60 * 1000) {
            return buildRemindOptionsUpTo(3);
        } else if (beforeStart > 5 * 60 * 1000) {
            return buildRemindOptionsUpTo(2);
        } else {
            return buildRemindOptionsUpTo(1);
        }
    }

    /**
     * Clamps the count to 1 through 7 before copying that many leading entries from remindOptions.
     */
    private List<String> buildRemindOptionsUpTo(int count) {
        if (count < 1) {
            count = 1;
        }
        if (count > 7) {
            count = 7;
        }

        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            options.add(remindOptions[i]);
        }
        return options;
    }

    /**
     * Colours the add icon c_gray4 while fewer than 9 attachments exist and c_gray3 at 9; an empty
     * or null list counts as 0.
     */
    private void refreshAttachmentCount() {
        int attachmentCount = CollectionUtils.isEmpty(meetInvite.getAttachments()) ? 0 : meetInvite.getAttachments().size();
        if (attachmentCount < 9) {
            addAttachFi.setTextColor(getResources().getColor(R.color.c_gray4));
        } else {
            addAttachFi.setTextColor(getResources().getColor(R.color.c_gray3));
        }
    }

    /**
     * Source 1 is a locally picked picture, shown as a 35 dp thumbnail from a file URI; other
     * sources get a type icon chosen from the name. Delete removes this exact attachment object
     * from the draft and this exact row from the layout, then recolours the add icon.
     */
    private View createAttachmentView(AttachmentVO attachment) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_meet_add_content_attachment, attachFileLayout, false);
        FileIcon fileIcon = itemView.findViewById(R.id.fileType);
        TextView fileTitle = itemView.findViewById(com.belrebex.base.R.id.tv_title);
        TextView fileSize = itemView.findViewById(R.id.tv_size);
        View deleteFi = itemView.findViewById(R.id.fi_delete);

        if (attachment.getSource() == 1) {
            AppUtils.loadImage(fileIcon, Uri.parse("file://" + attachment.getLocalPath()),
                    CommonUtils.dpToPxWithDensity(this, 35), CommonUtils.dpToPxWithDensity(this, 35));
        } else {
            FileTypeIcons.setFileIconFromPath(fileIcon, attachment.getName(), "");
        }
        fileTitle.setText(attachment.getName());
        fileSize.setText(FileSizeFormatter.format(attachment.getFileSize()));
        deleteFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                meetInvite.getAttachments().remove(attachment);
                attachFileLayout.removeView(itemView);
                refreshAttachmentCount();
            }
        });

        return itemView;
    }

    /**
     * Rebuilds every attachment row from the draft, in list order, after clearing the layout.
     */
    private void refreshAttachmentList() {
        refreshAttachmentCount();

        attachFileLayout.removeAllViews();
        if (!CollectionUtils.isEmpty(meetInvite.getAttachments())) {
            for (AttachmentVO attachmentVO : meetInvite.getAttachments()) {
                View attachment = createAttachmentView(attachmentVO);
                attachFileLayout.addView(attachment);
            }
        }
    }

    /**
     * Device tags list the seat capacity first when it is above 0, then one tag per
     * comma-separated equipment entry. For example, 10 seats and "Projector,Whiteboard" give 3
     * tags. With no tags, the tag view is hidden.
     */
    private void showRoomInfo() {
        if (room == null) {
            roomLayout.setVisibility(View.GONE);
        } else {
            roomLayout.setVisibility(View.VISIBLE);

            roomNameTv.setText(room.getName());
            if (!TextUtils.isEmpty(room.getLocation())) {
                locationTv.setVisibility(View.VISIBLE);
                locationTv.setText(getString(R.string.room_list_location, room.getLocation()));
            } else {
                locationTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(room.getRemark())) {
                remarkTv.setVisibility(View.VISIBLE);
                remarkTv.setText(getString(R.string.room_list_remark, room.getRemark()));
            } else {
                remarkTv.setVisibility(View.GONE);
            }

            List<Device> deviceList = new ArrayList<>();
            if (room.getHoldCounts() > 0) {
                deviceList.add(new Device(getString(R.string.room_list_member_size, room.getHoldCounts())));
            }
            String equipments = room.getEquipments();
            if (!TextUtils.isEmpty(equipments)) {
                String equips[] = equipments.split(",");
                if (equips.length > 0) {
                    for (String equip : equips) {
                        deviceList.add(new Device(equip));
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(deviceList)) {
                this.deviceList.setVisibility(View.VISIBLE);
                // The tag view is disabled because the tags only display room facts here.
                this.deviceList.setEnabled(false);
                this.deviceList.setData(deviceList);
            } else {
                this.deviceList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One millisecond is subtracted from the end so an end at the next midnight reads as the end
     * of the day. In that case "24:00" is shown instead of the formatted midnight time. When
     * either time is unset (0 or less), the time line is hidden.
     */
    private void refreshTimeDisplay() {
        dateTv.setText(DateUtils.formatDate(selectDate));
        if (meetInvite.getBeginTime() > 0 && meetInvite.getEndTime() > 0) {
            if (!DateUtils.isEndOfDay(meetInvite.getEndTime() - 1)) {
                timeTv.setText(getString(R.string.meeting_meet_time, DateUtils.formatTime(meetInvite.getBeginTime()), DateUtils.formatTime(meetInvite.getEndTime())));
            } else {
                timeTv.setText(getString(R.string.meeting_meet_time, DateUtils.formatTime(meetInvite.getBeginTime()), "24:00"));
            }
            timeTv.setVisibility(View.VISIBLE);
        } else {
            timeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Type 2 hides all editing views and shows only the date and time. In other modes, every view
     * is redrawn from the draft, and the extra options appear only after showMoreOptions is set.
     */
    private void refreshContentViews() {
        if (type == 2) {
            contentLayout.setVisibility(View.GONE);
            attachFileLayout.setVisibility(View.GONE);
            hideTv.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            refreshTimeDisplay();
            return;
        }

        contentLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(meetInvite.getContent())) {
            contentEt.setText(MessageTextFormatter.format(this, meetInvite.getContent()));
            contentEt.setSelection(meetInvite.getContent().length());
        } else {
            contentEt.setText("");
        }

        refreshAttachmentList();
        refreshTimeDisplay();

        if (showMoreOptions) {
            moreLayout.setVisibility(View.VISIBLE);
            hideTv.setVisibility(View.GONE);
            selectMemberView.setMemberAbles(meetInvite.getMembers());
            recorderView.setMemberAbles(meetInvite.getRecorders());
            // Reminders of 0, 30, 60 and 1440 minutes have their own labels. Any other value, such
            // as 5, 10 or 15, uses the generic minutes label filled with that number.
            switch (meetInvite.getRemindMin()) {
                case 0:
                    remindTimeView.setContent(getString(R.string.remind_at_time));
                    break;
                case 30:
                    remindTimeView.setContent(getString(R.string.remind_before_30min));
                    break;
                case 60:
                    remindTimeView.setContent(getString(R.string.remind_before_60min));
                    break;
                case 60 * 24:
                    remindTimeView.setContent(getString(R.string.remind_before_1day));
                    break;
                default:
                    remindTimeView.setContent(getString(R.string.remind_before_xmin, meetInvite.getRemindMin()));
                    break;
            }
            notifyView.setChecked(meetInvite.getRemindType() == 1, meetInvite.getIsVoiceRemind());
            if (meetInvite.isPushMail()) {
                mailSbtn.setChecked(true);
            } else {
                mailSbtn.setChecked(false);
            }
            // The mail row is hidden in lite mode, matching the lite-mode check that leaves out
            // the disk entry in the attach dialog.
            if (OpenAppManager.getInstance().isLiteMode()) {
                mailLayout.setVisibility(View.GONE);
            } else {
                mailLayout.setVisibility(View.VISIBLE);
            }
        } else {
            moreLayout.setVisibility(View.GONE);
            hideTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 1 needs non-empty content, and other types need a chosen begin time. A disabled button
     * is drawn at 30% alpha.
     */
    private void refreshRightButton() {
        if (type == 1) {
            if (TextUtils.isEmpty(meetInvite.getContent())) {
                rightTv.setEnabled(false);
                rightTv.setTextColor(ColorUtils.getAlphaColor(0.3f, R.color.c_dark));
            } else {
                rightTv.setEnabled(true);
                rightTv.setTextColor(getResources().getColor(R.color.c_dark));
            }
        } else {
            if (meetInvite.getBeginTime() <= 0) {
                rightTv.setEnabled(false);
                rightTv.setTextColor(ColorUtils.getAlphaColor(0.3f, R.color.c_dark));
            } else {
                rightTv.setEnabled(true);
                rightTv.setTextColor(getResources().getColor(R.color.c_dark));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch in this switch runs only on RESULT_OK. The mail-login request below is
        // handled for any result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    // For each picked path, a local attachment with the same file name counts as a
                    // duplicate and is skipped. New ones are inserted at index 0 in both the list
                    // and the layout, so the row order matches the list order.
                    String[] bitmapUrls = data.getStringArrayExtra("bitmapUrls");
                    if (bitmapUrls != null && bitmapUrls.length > 0) {
                        if (meetInvite.getAttachments() == null) {
                            meetInvite.setAttachments(new ArrayList<>());
                        }

                        for (String url : bitmapUrls) {
                            String fileName = FileTypeIcons.getFileName(url);
                            //检查文件重复
                            boolean fileExist = false;
                            for (AttachmentVO existAttachment : meetInvite.getAttachments()) {
                                if (existAttachment.getSource() == 1 && existAttachment.getName().equals(fileName)) {
                                    fileExist = true;
                                    break;
                                }
                            }
                            if (!fileExist) {
                                AttachmentVO attachmentVO = new AttachmentVO();
                                attachmentVO.setName(fileName);
                                attachmentVO.setFileSize(new File(url).length());
                                // The type is the text after the last dot. A name without a dot
                                // gives lastIndexOf -1, so the whole name is used.
                                attachmentVO.setFileType(fileName.substring(fileName.lastIndexOf(".") + 1));
                                attachmentVO.setSource(1);
                                attachmentVO.setLocalPath(url);
                                meetInvite.getAttachments().add(0, attachmentVO);

                                attachFileLayout.addView(createAttachmentView(attachmentVO), 0);
                            }
                        }

                        refreshAttachmentCount();
                    }
                    break;

                //选择成员
                case 30000: {
                    List<UserVo> list = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (meetInvite.getMembers() == null) {
                        meetInvite.setMembers(new ArrayList<>());
                    }
                    if (meetInvite.getRecorders() == null) {
                        meetInvite.setRecorders(new ArrayList<>());
                    }

                    // Members are replaced wholesale by the picker's list. The current user is
                    // skipped by comparing uid strings.
                    meetInvite.getMembers().clear();
                    if (list != null) {
                        for (UserVo userVo : list) {
                            if (!("" + userVo.uid).equals(AccountManager.getInstance().getUserId())) {
                                MeetInviteMemberVo memberVo = new MeetInviteMemberVo();
                                memberVo.setUid(String.valueOf(userVo.uid));
                                memberVo.setName(userVo.name);
                                memberVo.setRemind(true);
                                memberVo.setDelete(false);
                                memberVo.setStatus(0);
                                memberVo.setBindingMail(false);
                                memberVo.setGmtReply(0);
                                memberVo.setReply(null);
                                meetInvite.getMembers().add(memberVo);
                            }
                        }
                    }

                    // retainAll keeps recorders who are still members, using MeetInviteMemberVo
                    // equality. The current user is never a member, so that entry is dropped and
                    // then re-added at the front. This runs only when recorders exist.
                    if (CollectionUtils.isNotEmpty(meetInvite.getRecorders())) {
                        meetInvite.getRecorders().retainAll(meetInvite.getMembers());
                        meetInvite.getRecorders().add(0, new MeetInviteMemberVo(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getUserName()));
                    }
                    selectMemberView.setSelectMember((ArrayList<UserVo>) list);
                    recorderView.setMemberAbles(meetInvite.getRecorders());
                    break;
                }

                case 30002:
                    // Only a non-null content name adds a disk file. A disk attachment (source 2)
                    // with the same name ends onActivityResult immediately, without adding
                    // anything.
                    DiskVo diskVo = data.getParcelableExtra("info");
                    String content = data.getStringExtra("content");
                    if (content != null) {
                        if (meetInvite.getAttachments() == null) {
                            meetInvite.setAttachments(new ArrayList<>());
                        }

                        //配对disk文件和attachment
                        for (AttachmentVO attachmentVO : meetInvite.getAttachments()) {
                            //检查文件重复
                            if (attachmentVO.getSource() == 2) {
                                if (attachmentVO.getName().equals(content)) {
                                    return;
                                }
                            }
                        }

                        AttachmentVO attachmentVO = new AttachmentVO();
                        attachmentVO.setName(content);
                        attachmentVO.setFileSize(diskVo.getFileSize());
                        attachmentVO.setFileType(content.substring(content.lastIndexOf(".") + 1));
                        attachmentVO.setSource(2);
                        CloudFileNew cloudFileNew = new CloudFileNew();
                        cloudFileNew.setNid(diskVo.getFileId());
                        cloudFileNew.setUid(diskVo.getUserId());
                        cloudFileNew.setUserId(diskVo.getUserId());
                        cloudFileNew.setCode(diskVo.getCode());
                        cloudFileNew.setOrgId(diskVo.getOrgId());
                        cloudFileNew.setMd5(diskVo.getMd5());
                        // The disk file's identifiers are stored as JSON in originalUrl, because a
                        // disk attachment has no local path.
                        attachmentVO.setOriginalUrl(JsonUtils.toJson(cloudFileNew));
                        meetInvite.getAttachments().add(0, attachmentVO);

                        attachFileLayout.addView(createAttachmentView(attachmentVO), 0);

                        refreshAttachmentCount();
                    }
                    break;

                //选择记录人
                case 30003: {
                    List<UserVo> list = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (meetInvite.getMembers() == null) {
                        meetInvite.setMembers(new ArrayList<>());
                    }
                    if (meetInvite.getRecorders() == null) {
                        meetInvite.setRecorders(new ArrayList<>());
                    }
                    // Recorders are replaced by the picker's list.
                    meetInvite.getRecorders().clear();

                    if (!CollectionUtils.isEmpty(list)) {
                        for (UserVo userVo : list) {
                            MeetInviteMemberVo memberVo = new MeetInviteMemberVo();
                            memberVo.setUid(String.valueOf(userVo.uid));
                            memberVo.setName(userVo.name);
                            memberVo.setRemind(true);
                            memberVo.setDelete(false);
                            memberVo.setStatus(0);
                            memberVo.setBindingMail(false);
                            memberVo.setGmtReply(0);
                            memberVo.setReply(null);
                            meetInvite.getRecorders().add(memberVo);
                        }
                    }

                    // Each recorder who is not yet a member, and is not the current user, is added
                    // to the members. Every recorder other than the user therefore also appears
                    // among the members.
                    if (CollectionUtils.isNotEmpty(meetInvite.getRecorders())) {
                        for (MeetInviteMemberVo memberVo : meetInvite.getRecorders()) {
                            if (!meetInvite.getMembers().contains(memberVo) && !AccountManager.getInstance().getUserId().equals(memberVo.getUid())) {
                                meetInvite.getMembers().add(memberVo);
                            }
                        }
                    }
                    selectMemberView.setMemberAbles(meetInvite.getMembers());
                    recorderView.setMemberAbles(meetInvite.getRecorders());
                    break;
                }
            }
        }
        // A successful mail login turns the switch and pushMail on; a cancelled or failed login
        // turns both off.
        if (requestCode == 30001) {
            if (resultCode == RESULT_OK) {
                mailSbtn.setChecked(true);
                meetInvite.setPushMail(true);
            } else {
                mailSbtn.setChecked(false);
                meetInvite.setPushMail(false);
            }
        }
    }

    /**
     * Validates the slot, then confirms before returning it. isBeforeNow(begin + 5 min) rejects
     * only a begin more than 5 minutes in the past. A begin 3 minutes ago passes, because begin +
     * 5 lies 2 minutes ahead; a begin 6 minutes ago fails.
     */
    private void returnBookRoomResult() {
        if (meetInvite.getBeginTime() <= 0 || meetInvite.getEndTime() <= 0) {
            showToast("请选择时间");
            return;
        }

        if (TimeUtils.isBeforeNow(meetInvite.getBeginTime() + 5 * 60 * 1000)) {
            showToast(getString(R.string.begin_time_overdue));
            return;
        }

        if (meetInvite.getEndTime() < meetInvite.getBeginTime()) {
            showToast(getString(R.string.end_time_smaller));
            return;
        }

        // Only after confirmation is a BookRoomVo with the room, the current user and the chosen
        // times returned as RESULT_OK.
        DialogUtils.showConfirm(this, getString(R.string.meeting_room_time_clash_with_invite_2), () -> {
            Intent intent = new Intent();
            BookRoomVo bookRoomVo = new BookRoomVo();
            bookRoomVo.setRoomId(room.getRoomId());
            bookRoomVo.setRoomName(room.getName());
            bookRoomVo.setUid(AccountManager.getInstance().getUserId());
            bookRoomVo.setUserName(AccountManager.getInstance().getUserName());
            bookRoomVo.setBeginTime(meetInvite.getBeginTime());
            bookRoomVo.setEndTime(meetInvite.getEndTime());
            intent.putExtra("bookRoomVo", bookRoomVo);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Clears both the draft times and the timeline's visible selection, so the user must pick
     * again.
     */
    private void resetSelectedTime() {
        meetInvite.setBeginTime(0);
        meetInvite.setEndTime(0);
        timeAdapter.clearSelection();
    }

    /**
     * Checks run in order: content or voice, both times set, begin no more than 5 minutes past,
     * end not before begin, and the reminder not already past. Failures after the time-set check
     * also clear the selection. For example, a start 10 minutes away with a 15-minute reminder
     * puts the reminder 5 minutes in the past, so it is rejected.
     */
    private void submitOrder() {
        if (StringUtils.isEmpty(meetInvite.getContent()) &&
                StringUtils.isEmpty(meetInvite.getVoiceUrl())
                ) {
            showToast(getString(R.string.meet_content_check));
            return;
        }

        if (meetInvite.getBeginTime() <= 0 || meetInvite.getEndTime() <= 0) {
            showToast("请选择时间");
            return;
        }
        if (TimeUtils.isBeforeNow(meetInvite.getBeginTime() + 5 * 60 * 1000)) {
            showToast(getString(R.string.meeting_room_time_selected_overdue));
            resetSelectedTime();
            return;
        }
        if (meetInvite.getEndTime() < meetInvite.getBeginTime()) {
            showToast(getString(R.string.end_time_smaller));
            resetSelectedTime();
            return;
        }
        if (TimeUtils.isBeforeNow(meetInvite.getBeginTime() - meetInvite.getRemindMin() * 60 * 1000L)) {
            showToast(getString(R.string.remind_time_early_now));
            resetSelectedTime();
            return;
        }
        ((MeetInvitePresenter) getPresenter()).submitInvite(meetInvite);
    }

    /**
     * Responses for a day other than selectDate are ignored, so a slow load for a previously
     * selected day cannot overwrite the current timeline. A null or empty result leaves the list
     * empty.
     */
    @Override
    public void showBookedRooms(long date, List<BookRoomVo> bookRoomVos) {
        if (DateUtils.isSameDay(date, selectDate)) {
            bookRooms.clear();
            if (!CollectionUtils.isEmpty(bookRoomVos)) {
                bookRooms.addAll(bookRoomVos);
            }

            timeAdapter.notifyDataChanged();
        }
    }

    /**
     * Empties the timeline and blocks selection. It then returns disable_roomId to the caller,
     * broadcasts an EventRoom of type 4 for this room and closes.
     */
    @Override
    public void onTimeConflict() {
        bookRooms.clear();
        selectTimeView.setSelectable(false);

        Intent data = new Intent();
        data.putExtra("disable_roomId", room.getRoomId());
        setResult(RESULT_OK, data);

        EventRoom eventRoom = new EventRoom();
        eventRoom.type = 4;
        eventRoom.roomId = room.getRoomId();
        EventBus.getDefault().post(eventRoom);

        finish();
    }

    /**
     * Returns del_roomId to the caller, broadcasts an EventRoom of type 2 for this room and
     * closes.
     */
    @Override
    public void onAlreadyBooked() {
        Intent data = new Intent();
        data.putExtra("del_roomId", room.getRoomId());
        setResult(RESULT_OK, data);

        EventRoom eventRoom = new EventRoom();
        eventRoom.type = 2;
        eventRoom.roomId = room.getRoomId();
        EventBus.getDefault().post(eventRoom);

        finish();
    }

    /**
     * Sets RESULT_OK, broadcasts an EventRoom of type 5 with no room id, and finishes; the rest of
     * the method still runs. When isIndent is true, the meeting detail opens through
     * MeetRemindHelper. Otherwise a success toast is shown and the invite detail opens, using the
     * meeting id held in the draft at that point.
     */
    @Override
    public void showSaveResult(boolean isIndent) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);

        EventRoom eventRoom = new EventRoom();
        eventRoom.type = 5;
        EventBus.getDefault().post(eventRoom);
        finish();

        if (isIndent) {
            MeetRemindHelper.openMeetDetail(OrderRoomActivity.this, meetInvite.getMeetingId(), meetInvite.getRoomOrgId());
        } else {
            showToast(getString(com.belrebex.base.R.string.create_successful));
            MeetRemindDetailActivity.start(OrderRoomActivity.this, meetInvite.getMeetingId());
        }
    }
}
