/*
 * Renders the header row of a meeting detail list: one invite object is spread over date, content,
 * voice, attachment, reminder, member, sign-in, minutes and needs views, and taps on those views
 * become screen launches or sign-in actions. The constructor takes the host activity and
 * presenter, binds views and wires listeners once. bindData then stores the invite and calls
 * refreshHeaderViews, which calls refreshContentViews (itself running refreshTimePeriod and
 * refreshAttachments) and then refreshMemberAndSignViews. The stored invite is shared state read
 * by the click handlers, by startSignBlink and by the attachment row listeners, so those expect
 * bindData to have run first. Most checks set visibility in both branches, so a rebound holder
 * picks up the new invite's state.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.core.widget.PopupManager;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.tagview.FlowLayoutTagView;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.WorkbenchActionHelper;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetMembersStatusActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetMinutesDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetSignQrCodeActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetSignStatusActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.RecordersListActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetDetailPresenter;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindHelper;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.sscy.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holder for the single header row; it keeps the last bound invite and uses the activity as the
 * Context for strings and inflation, as the source of toasts and as the starting point for every
 * launched screen.
 */
class MeetDetailHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(com.belrebex.base.R.id.date_month_tv)
    TextView dateMonthTv;
    @BindView(com.belrebex.base.R.id.date_day_tv)
    TextView dateDayTv;
    @BindView(com.belrebex.base.R.id.weekday_tv)
    TextView weekdayTv;
    @BindView(com.belrebex.base.R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.time_period_tv)
    TextView timePeriodTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    /**
     * Tag list typed to Device; when shown it holds the meeting's needed devices and is set
     * disabled.
     */
    @BindView(R.id.device_list)
    FlowLayoutTagView<Device> deviceList;
    @BindView(R.id.mark_tv)
    TextView markTv;
    @BindView(R.id.time_count_tv)
    TextView timeCountTv;
    @BindView(R.id.content_attach_layout)
    LinearLayout contentAttachLayout;
    @BindView(R.id.attach_title_layout)
    RelativeLayout attachTitleLayout;
    @BindView(R.id.attach_title_tv)
    TextView attachTitleTv;

    @BindView(com.belrebex.base.R.id.host_avatar_view)
    AvatarImageView hostAvatarView;
    @BindView(R.id.mail_fi)
    FontIcon mailFi;
    @BindView(R.id.owner_name_tv)
    TextView ownerNameTv;
    @BindView(R.id.mail_tv)
    TextView mailTv;
    @BindView(R.id.mail_layout)
    LinearLayout mailLayout;
    @BindView(R.id.record_view)
    RecordProgressView recordView;
    @BindView(R.id.phone_remind_fi)
    FontIcon phoneRemindFi;
    @BindView(R.id.alert_time_layout)
    LinearLayout alertTimeLayout;
    /**
     * Bound to the member_statue_tv id; shows either the all-read label or the member count.
     */
    @BindView(R.id.member_statue_tv)
    TextView memberNumTv;
    @BindView(R.id.phone_remind_tv)
    TextView phoneRemindTv;
    @BindView(R.id.msg_mail_layout)
    LinearLayout msgMailLayout;
    @BindView(R.id.alert_time_tv)
    TextView alertTimeTv;
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.show_qr_code_layout)
    RelativeLayout showQrCodeLayout;
    @BindView(R.id.publish_time_tv)
    TextView publishTimeTv;
    @BindView(R.id.msg_remind_fi)
    FontIcon msgRemindFi;
    @BindView(R.id.number_code_tv)
    TextView numberCodeTv;
    @BindView(R.id.show_number_code_layout)
    RelativeLayout showNumberCodeLayout;
    @BindView(R.id.msg_remind_tv)
    TextView msgRemindTv;
    @BindView(R.id.member_status_layout)
    RelativeLayout memberStatusLayout;
    @BindView(R.id.member_arrow_iv)
    FontIcon memberArrowIv;
    @BindView(R.id.minutes_title_tv)
    TextView minutesTitleTv;
    @BindView(R.id.minutes_layout)
    RelativeLayout minutesLayout;
    @BindView(R.id.minutes_statue_tv)
    TextView minutesStatueTv;

    @BindView(R.id.open_sign_tv)
    TextView openSignTv;
    @BindView(R.id.sign_status_layout)
    RelativeLayout signStatusLayout;
    @BindView(R.id.sign_status_tv)
    TextView signStatusTv;
    @BindView(R.id.sign_number_tv)
    TextView signNumberTv;
    @BindView(R.id.open_sign_layout)
    LinearLayout openSignLayout;
    @BindView(R.id.recorder_count_tv)
    TextView recorderCountTv;
    @BindView(R.id.member_statuses_layout)
    LinearLayout memberStatusesLayout;
    /**
     * Two MemberStatusLayout rows filled in refreshMemberAndSignViews with unread and refusing
     * members; tapping either opens the members status screen, the refuse row with an extra
     * argument of 1.
     */
    @BindView(R.id.unread_status_layout)
    MemberStatusLayout unreadStatusLayout;
    @BindView(R.id.refuse_status_layout)
    MemberStatusLayout refuseStatusLayout;
    @BindView(R.id.recorder_layout)
    RelativeLayout recorderLayout;
    /**
     * Row showing the needed staff count; its top margin and the last argument to setContent
     * change with needLayout's visibility.
     */
    @BindView(R.id.staff_view)
    CommonItemView staffView;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.need_layout)
    LinearLayout needLayout;
    @BindView(R.id.need_text)
    View needText;
    @BindView(R.id.view_separate)
    View sepatateView;
    @BindView(R.id.bottom_space)
    View bottomSpace;
    @BindView(R.id.divide_line)
    View divideLine;

    /**
     * Invite last passed to bindData; it is null until then, and a null invite hides the whole
     * header.
     */
    private MeetInviteVo meetInvite;
    private List<MeetCommentListVo> comments;
    /**
     * Host screen that supplies strings, toasts and inflation, and is the launching context for
     * every started activity.
     */
    private SwipeBackActivity activity;
    /**
     * Receives openSign when the organiser turns on sign-in from the sign type dialog.
     */
    private MeetDetailPresenter presenter;


    /**
     * Binds views and registers listeners once per holder, so the listeners survive rebinds and
     * read whichever invite is current at tap time.
     */
    MeetDetailHeaderViewHolder(SwipeBackActivity activity, MeetDetailPresenter presenter, View itemView) {
        super(itemView);

        // Must run before the listener setup below, because the bound fields are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.presenter = presenter;

        // A long press on the content block or on its text copies the displayed content text and
        // shows a toast; returning true consumes the press so no click follows it.
        contentLayout.setOnLongClickListener(v -> {
            ClipboardUtils.copyToClipboard(contentTv.getText().toString());
            MeetDetailHeaderViewHolder.this.activity.showToast(MeetDetailHeaderViewHolder.this.activity.getString(com.belrebex.base.R.string.copy_success));
            return true;
        });
        contentTv.setOnLongClickListener(v -> {
            ClipboardUtils.copyToClipboard(contentTv.getText().toString());
            MeetDetailHeaderViewHolder.this.activity.showToast(MeetDetailHeaderViewHolder.this.activity.getString(com.belrebex.base.R.string.copy_success));
            return true;
        });
        // Copies the displayed location text, which is the meet_address_info formatted string
        // rather than the bare address.
        locationTv.setOnLongClickListener(v -> {
            ClipboardUtils.copyToClipboard(locationTv.getText().toString());
            MeetDetailHeaderViewHolder.this.activity.showToast(MeetDetailHeaderViewHolder.this.activity.getString(com.belrebex.base.R.string.copy_success));
            return true;
        });


        // All of these views share this holder's onClick, which dispatches on view id.
        memberStatusLayout.setOnClickListener(this);
        unreadStatusLayout.setOnClickListener(this);
        refuseStatusLayout.setOnClickListener(this);
        openSignTv.setOnClickListener(this);
        signStatusLayout.setOnClickListener(this);
        showQrCodeLayout.setOnClickListener(this);
        minutesLayout.setOnClickListener(this);
        hostAvatarView.setOnClickListener(this);
        recorderLayout.setOnClickListener(this);
        staffView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belrebex.base.R.id.host_avatar_view:
                // Opens the creator's profile with an empty extra argument and no friend source.
                PersonDetailActivity.start(activity, meetInvite.getCreatorName(), meetInvite.getCreatorUid(), "", FriendSource.SOURCE_NULL);
                break;
            case R.id.member_status_layout:
            // The summary row and the unread row open the status screen with its default
            // arguments; the refuse row below passes 1 instead.
            case R.id.unread_status_layout:

                MeetMembersStatusActivity.start(activity, meetInvite);
                break;
            case R.id.refuse_status_layout:
                MeetMembersStatusActivity.start(activity, meetInvite, 1);
                break;
            case R.id.staff_view:
                // The staff list is copied into a new ArrayList for the list screen; this row is
                // only made visible when the needs object exists and its staff list is non-empty,
                // so the getters here return a list.
                RecordersListActivity.start(activity, activity.getString(R.string.meet_need_staff), new ArrayList<>(meetInvite.getMeetNeedVO().getStaffList()));
                break;
            case R.id.recorder_layout:
                // The recorder row is only made visible when the recorders list is non-empty, so
                // the copy here always has a list to copy.
                RecordersListActivity.start(activity, activity.getString(R.string.meeting_meet_recorder), new ArrayList<>(meetInvite.getRecorders()));
                break;
            case R.id.sign_status_layout:
                EventReporter.onEvent(EventIds.MEET_VIEW_SIGN_STATUS);
                MeetSignStatusActivity.start(activity, meetInvite);
                break;
            case R.id.open_sign_tv:
                EventReporter.onEvent(EventIds.MEET_OPEN_SIGN);
                // Offers the meetSignType choices; the chosen row decides the sign type written
                // onto the invite before sign-in is opened.
                final ListDialog signTypeDialog = new ListDialog(activity, activity.getResources().getStringArray(com.belrebex.base.R.array.meetSignType));
                signTypeDialog.setOnItemClickListener((parent, v1, position, id) -> {

                    // Row 0 logs the QR code event and sets sign type 2, row 1 logs the number
                    // event and sets 1; any other row leaves the current sign type as it was.
                    switch (position) {
                        case 0:
                            EventReporter.onEvent(EventIds.MEET_SIGN_TYPE_QRCODE);
                            meetInvite.setSignType(2);
                            break;
                        case 1:
                            EventReporter.onEvent(EventIds.MEET_SIGN_TYPE_NUMBER);
                            meetInvite.setSignType(1);
                            break;
                        default:
                            break;
                    }

                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day: a meeting starting at least a
                    // day after the current native time needs confirmation before openSign, e.g. a
                    // start 30 hours away asks first, while one 2 hours away opens at once.
                    if (meetInvite.getBeginTime() - AccountManager.getInstance().getNativeTime() >= 24 * 60 * 60 * 1000) {
                        DialogUtils.showConfirmDialog(activity, activity.getText(R.string.meet_open_sign_tip), () -> presenter.openSign(meetInvite));
                    } else {
                        presenter.openSign(meetInvite);
                    }
                    // The list dialog is dismissed on either path, including while the confirm
                    // dialog still waits for an answer.
                    signTypeDialog.dismiss();
                });
                signTypeDialog.show();
                break;
            case R.id.show_qr_code_layout:
                MeetSignQrCodeActivity.start(activity, meetInvite);
                break;
            case R.id.minutes_layout:
                // Non-empty minutes open the detail screen for a result with request 20002;
                // otherwise an invite that allows a minutes operation starts the add flow with
                // 1001; with neither, the tap does nothing.
                MeetingMinutesVo minutes = meetInvite.getMinutes();
                if (minutes != null && !minutes.isEmpty()) {
                    MeetMinutesDetailActivity.startForResult(activity, meetInvite, 20002);
                } else if (meetInvite.hasMinutesOp()) {
                    WorkbenchActionHelper.getInstance().addMinutes(activity, meetInvite.getMeetingId(), 1001);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops playback only when the record view is on screen and holds a record path, so calling it
     * when no voice clip was bound does nothing.
     */
    void stopRecordPlayback() {
        if (recordView.isShown() && !StringUtils.isEmpty(recordView.getmRecordPath())) {
            recordView.stopPlay();
        }
    }

    /**
     * Flashes the sign-code row that matches the sign type; nothing runs when the type is
     * SIGN_TYPE_WITHOUT_CODE.
     */
    void startSignBlink() {
        if (meetInvite.getSignType() != MeetInviteVo.SIGN_TYPE_WITHOUT_CODE) {
            // Ticks 0 to 4 arrive every 300 ms and are handled on the main thread; even ticks
            // paint gray and odd ticks white, and tick 4 disposes, so the row blinks twice and
            // ends white about 1.5 s after the call.
            Flowable.interval(300, 300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribeWith(new DisposableSubscriber<Long>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Disposing here ends the otherwise endless interval, and the colour
                            // left on screen is the white set by tick 3.
                            if (aLong >= 4) {
                                dispose();
                            } else {
                                // The sign type is read again on every tick, so the painted row
                                // follows the invite's current value.
                                if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_CODE) {
                                    if (aLong % 2 == 0) {
                                        showNumberCodeLayout.setBackgroundResource(R.color.c_gray3);
                                    } else {
                                        showNumberCodeLayout.setBackgroundResource(R.color.c_white);
                                    }
                                } else if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_QR) {
                                    if (aLong % 2 == 0) {
                                        showQrCodeLayout.setBackgroundResource(R.color.c_gray3);
                                    } else {
                                        showQrCodeLayout.setBackgroundResource(R.color.c_white);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Stores the invite and comments, then redraws the whole header; a null invite hides the
     * header.
     */
    public void bindData(MeetInviteVo meetInvite, List<MeetCommentListVo> comments) {
        this.meetInvite = meetInvite;
        this.comments = comments;
        refreshHeaderViews();
    }

    @SuppressLint("SetTextI18n")
    private void refreshHeaderViews() {
        // The early return leaves child views holding the previous invite's values; they are
        // overwritten on the next non-null bind.
        if (meetInvite == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Month, day and weekday all derive from the begin time.
        dateMonthTv.setText(TimeUtils.formatMonth(meetInvite.getBeginTime()));
        dateDayTv.setText(TimeUtils.formatDay(meetInvite.getBeginTime()));
        weekdayTv.setText(TimeUtils.formatWeekday(meetInvite.getBeginTime()));
        // The cancel emblem takes priority; the sign emblem shows only to someone who does not own
        // the invite; otherwise the emblem is hidden.
        statusIv.setVisibility(View.VISIBLE);
        if (meetInvite.isCancel()) {
            statusIv.setImageResource(com.belrebex.base.R.drawable.work_details_emblem_cancel);
        } else if (meetInvite.isSign() && !meetInvite.belongMe()) {
            statusIv.setImageResource(com.belrebex.base.R.drawable.work_details_emblem_sign);
        } else {
            statusIv.setVisibility(View.GONE);
        }

        refreshContentViews();


        // 会议状态
        if (meetInvite.isAllReaded() && meetInvite.belongMe()) {
            // 该条消息所有人都已读
            memberNumTv.setText(R.string.meet_all_readed_label);
        } else {
            // A null or empty member list counts as 0; the count becomes text by concatenation,
            // which is the case the SetTextI18n suppression covers.
            int count = CollectionUtils.isEmpty(meetInvite.getMembers()) ? 0 : meetInvite.getMembers().size();
            memberNumTv.setText(count + "");
        }

        // 会议成员及签到状态
        refreshMemberAndSignViews();

        //纪要录音栏
        if (meetInvite.hasMinutesOp() && CollectionUtils.isNotEmpty(meetInvite.getRecorders())) {
            // Needs both a minutes operation and at least one recorder; e.g. 3 recorders shows the
            // text "3".
            recorderLayout.setVisibility(View.VISIBLE);
            recorderCountTv.setText(meetInvite.getRecorders().size() + "");
        } else {
            recorderLayout.setVisibility(View.GONE);
        }

        // 纪要状态
        MeetingMinutesVo minutes = meetInvite.getMinutes();
        // Existing minutes are shown only to an included user; otherwise a user with a minutes
        // operation sees the add title with no status text; when neither holds, the row is hidden.
        if (minutes != null && !minutes.isEmpty() && meetInvite.includeMe()) {
            minutesLayout.setVisibility(View.VISIBLE);
            minutesTitleTv.setText(R.string.meet_minutes);
            minutesStatueTv.setVisibility(View.VISIBLE);
        } else if (meetInvite.hasMinutesOp()) {
            minutesLayout.setVisibility(View.VISIBLE);
            minutesTitleTv.setText(R.string.meet_minutes_add);
            minutesStatueTv.setVisibility(View.GONE);
        } else {
            minutesLayout.setVisibility(View.GONE);
        }

        //会议需求
        if (meetInvite.getMeetNeed() && meetInvite.getMeetNeedVO() != null) {

            // Owners and staff get the full needs block with devices and remark; other included
            // members get the block with devices, remark, separator and label hidden; anyone else
            // gets no block.
            if (meetInvite.belongMe() || meetInvite.isStaff()) {
                needLayout.setVisibility(View.VISIBLE);
                //devices
                if (CollectionUtils.isNotEmpty(meetInvite.getMeetNeedVO().getDevices())) {
                    deviceList.setVisibility(View.VISIBLE);
                    deviceList.setEnabled(false);
                    deviceList.setData(meetInvite.getMeetNeedVO().getDevices());
                } else {
                    deviceList.setVisibility(View.GONE);
                }

                //marks
                if (!TextUtils.isEmpty(meetInvite.getMeetNeedVO().getRemark())) {
                    markTv.setText(MessageTextFormatter.formatMessage(activity, meetInvite.getMeetNeedVO().getRemark()));
                    markTv.setVisibility(View.VISIBLE);
                } else {
                    markTv.setVisibility(View.GONE);
                }
            } else if (meetInvite.includeMe()) {
                needLayout.setVisibility(View.VISIBLE);

                deviceList.setVisibility(View.GONE);
                markTv.setVisibility(View.GONE);
                sepatateView.setVisibility(View.GONE);
                needText.setVisibility(View.GONE);
            } else {
                needLayout.setVisibility(View.GONE);
            }

            //staffs
            int count = 0;
            if (CollectionUtils.isNotEmpty(meetInvite.getMeetNeedVO().getStaffList())) {
                count = meetInvite.getMeetNeedVO().getStaffList().size();
            }
            // The staff row shows only to included users or staff, and only when the count is
            // above 0. With the needs block gone it gets a 15 dp top margin and setContent
            // argument 0; with the block visible the margin is 0 and the argument is 1.
            if (meetInvite.includeMe() || meetInvite.isStaff()) {
                if (count > 0) {
                    if (needLayout.getVisibility() == View.GONE) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) staffView.getLayoutParams();
                        // dip2px turns 15 dp into pixels for the activity's screen density.
                        layoutParams.topMargin = CommonUtil.dip2px(activity, 15);
                        staffView.setContent(activity.getString(R.string.meet_need_staff), String.valueOf(count), 0);
                    } else {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) staffView.getLayoutParams();
                        layoutParams.topMargin = 0;
                        staffView.setContent(activity.getString(R.string.meet_need_staff), String.valueOf(count), 1);
                    }
                    staffView.setVisibility(View.VISIBLE);
                } else {
                    staffView.setVisibility(View.GONE);
                }
            } else {
                staffView.setVisibility(View.GONE);
            }
        } else {
            // Without the needs flag or the needs object, both the needs block and the staff row
            // are hidden.
            needLayout.setVisibility(View.GONE);
            staffView.setVisibility(View.GONE);
        }

        // The comment title shows only for an included user with a positive comment count, and the
        // bottom spacer takes its place otherwise; e.g. 5 comments fills meet_comment_num with 5.
        if (meetInvite.getComments() > 0 && meetInvite.includeMe()) {
            attachTitleLayout.setVisibility(View.VISIBLE);
            attachTitleTv.setText(activity.getString(R.string.meet_comment_num, meetInvite.getComments()));
            bottomSpace.setVisibility(View.GONE);
        } else {
            attachTitleLayout.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the attachment rows from scratch: with none it hides the container and shows the
     * divider line, otherwise it hides the divider and adds one row per attachment.
     */
    private void refreshAttachments() {
        if (CollectionUtils.isEmpty(meetInvite.getAttachments())) {
            contentAttachLayout.setVisibility(View.GONE);
            divideLine.setVisibility(View.VISIBLE);
        } else {
            divideLine.setVisibility(View.GONE);
            contentAttachLayout.setVisibility(View.VISIBLE);
            // Clearing first is required because the holder is rebound; without it, rows from an
            // earlier bind would pile up.
            contentAttachLayout.removeAllViews();
            List<AttachmentVO> attachList = meetInvite.getAttachments();
            View attachmentView;
            for (int i = 0; i < attachList.size(); i++) {
                AttachmentVO attachmentVO = attachList.get(i);
                // Source 1 attachments that pass MeetRemindHelper.isBlockedAttachment get the
                // picture row, and all others get the file row; the index goes along so the last
                // row can drop its bottom line.
                if (attachmentVO.getSource() == 1 && MeetRemindHelper.isBlockedAttachment(attachmentVO)) {
                    attachmentView = createPicAttachmentView(attachmentVO, i);
                } else {
                    attachmentView = createFileAttachmentView(attachmentVO, i);
                }
                contentAttachLayout.addView(attachmentView);
            }
        }
    }

    /**
     * Builds a picture row with thumbnail, name and formatted size; the bottom line is hidden at
     * the last index, e.g. with 3 attachments index 2 meets 2 >= 3 - 1.
     */
    private View createPicAttachmentView(AttachmentVO attachment, int position) {
        // Inflated against the container with attach set to false so layout params match it; the
        // caller adds the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_meet_content_pic_attachment, contentAttachLayout, false);
        SimpleDraweeView picView = (SimpleDraweeView) view.findViewById(R.id.pic_view);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        TextView sizeTv = (TextView) view.findViewById(R.id.size_tv);
        View bottomLineView = view.findViewById(R.id.bottom_line);
        loadThumbnail(picView, attachment.getOriginalUrl());
        titleTv.setText(attachment.getName());
        sizeTv.setText(FileSizeFormatter.format(attachment.getFileSize()));
        if (position >= meetInvite.getAttachments().size() - 1) {
            bottomLineView.setVisibility(View.GONE);
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
        }
        // ButterKnife's DebouncingOnClickListener filters out repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // At tap time the picture list is rebuilt with the same filter used for layout, so
                // the viewer gets only picture attachments and the index counts pictures; e.g. for
                // file, picture, picture with the third tapped, the index is 1.
                ArrayList<AttachmentVO> picList = new ArrayList<>();
                for (AttachmentVO attachmentVo : meetInvite.getAttachments()) {
                    if (attachmentVo.getSource() == 1 && MeetRemindHelper.isBlockedAttachment(attachmentVo)) {
                        picList.add(attachmentVo);
                    }
                }
                // indexOf compares with equals; if the attachment is not found, the viewer starts
                // at the first picture.
                int position = picList.indexOf(attachment);
                if (position < 0) {
                    position = 0;
                }
                ShowImageActivity.startWithAttachments(activity, picList, position, 1);
            }
        });
        return view;
    }

    private void loadThumbnail(SimpleDraweeView draweeView, String imageUrl) {
        // Sizes the thumbnail to 35 dp in pixels and appends a query carrying that edge length as
        // both width and height, e.g. an edge of 105 px gives ?imageView2/1/w/105/h/105.
        int edgeLength = CommonUtils.dpToPxWithDensity(activity, 35);
        imageUrl += String.format("?imageView2/1/w/%s/h/%s", edgeLength, edgeLength);
        Uri thumbUri = Uri.parse(imageUrl);
        // The placeholder shows until Fresco delivers the image, and animated images play on their
        // own.
        draweeView.getHierarchy().setPlaceholderImage(R.drawable.chat_picture_holder);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(thumbUri)
                .build();
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true).build());
    }

    /**
     * Builds a file row whose icon is chosen from the file name, with the same last-row bottom
     * line rule as the picture row; a tap passes the attachment to AppUtils.openAttachment.
     */
    private View createFileAttachmentView(AttachmentVO attachment, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_meet_content_file_attachment, contentAttachLayout, false);
        FileIcon iconIv = (FileIcon) view.findViewById(R.id.icon_iv);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        TextView sizeTv = (TextView) view.findViewById(R.id.size_tv);
        View bottomLineView = view.findViewById(R.id.bottom_line);
        FileTypeIcons.setFileIconFromPath(iconIv, attachment.getName(), "");
        titleTv.setText(attachment.getName());
        sizeTv.setText(FileSizeFormatter.format(attachment.getFileSize()));
        if (position >= meetInvite.getAttachments().size() - 1) {
            bottomLineView.setVisibility(View.GONE);
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppUtils.openAttachment(activity, attachment);
            }
        });
        return view;
    }

    /**
     * Member status lists and sign-in controls are only for the invite's owner; for anyone else
     * the whole group is hidden.
     */
    private void refreshMemberAndSignViews() {
        if (meetInvite.belongMe()) {
            memberStatusesLayout.setVisibility(View.VISIBLE);
            List<MemberAble> refuseMembers = new ArrayList<>();
            List<MemberAble> unreadMembers = new ArrayList<>();
            // Members are split by status into unread and refused lists; any other status goes
            // into neither, and a null member list leaves both empty.
            if (!CollectionUtils.isEmpty(meetInvite.getMembers())) {
                for (MeetInviteMemberVo memberVo : meetInvite.getMembers()) {
                    if (memberVo.getStatus() == MeetInviteVo.PERSON_STATUS_UNREAD) {
                        unreadMembers.add(memberVo);
                    } else if (memberVo.getStatus() == MeetInviteVo.PERSON_STATUS_REFUSE) {
                        refuseMembers.add(memberVo);
                    }
                }
            }

            refuseStatusLayout.setTitle(activity.getString(com.belrebex.base.R.string.refuse));
            refuseStatusLayout.setMembers(refuseMembers);

            unreadStatusLayout.setTitle(activity.getString(R.string.unread));
            unreadStatusLayout.setMembers(unreadMembers);

            // Three sign states: unopened shows only the open control; closed shows the status row
            // with the closed text and the sign count; otherwise sign-in is running and shows
            // status, count, and either the number code or a QR code by sign type, or neither for
            // any other type.
            if (meetInvite.isSignUnopen()) {
                openSignLayout.setVisibility(View.VISIBLE);
                signStatusLayout.setVisibility(View.GONE);
                showNumberCodeLayout.setVisibility(View.GONE);
                showQrCodeLayout.setVisibility(View.GONE);
            } else if (meetInvite.isSignClosed()) {
                showNumberCodeLayout.setVisibility(View.GONE);
                signStatusLayout.setVisibility(View.VISIBLE);
                showQrCodeLayout.setVisibility(View.GONE);
                openSignLayout.setVisibility(View.GONE);
                signStatusTv.setText(R.string.meet_sign_closed);
                signNumberTv.setText(activity.getString(R.string.meet_sign_count_detail, meetInvite.getSigns()));
            } else {
                openSignLayout.setVisibility(View.GONE);
                signStatusLayout.setVisibility(View.VISIBLE);
                signStatusTv.setText(R.string.meet_sign_2);
                signNumberTv.setText(activity.getString(R.string.meet_sign_count_detail, meetInvite.getSigns()));
                if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_CODE) {
                    showNumberCodeLayout.setVisibility(View.VISIBLE);
                    showQrCodeLayout.setVisibility(View.GONE);
                    numberCodeTv.setText(meetInvite.getSignCode());
                } else if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_QR) {
                    showNumberCodeLayout.setVisibility(View.GONE);
                    showQrCodeLayout.setVisibility(View.VISIBLE);
                    // The QR content is a sign URL built from meeting id and sign code, drawn at
                    // the meet_sign_qr_code_size dimension; a new bitmap is made on every bind.
                    String content = MeetRemindHelper.buildSignUrl(meetInvite.getMeetingId(), meetInvite.getSignCode());

                    Bitmap qrCodeBitmap =
                            CommonUtils.createQrCode(content, activity.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.meet_sign_qr_code_size));
                    qrCodeIv.setImageBitmap(qrCodeBitmap);
                }else{
                    showNumberCodeLayout.setVisibility(View.GONE);
                    showQrCodeLayout.setVisibility(View.GONE);
                }
            }

            // Runs after the sign branches so a cancelled meeting never offers the open control,
            // even while sign-in is unopened.
            if (meetInvite.isCancel()) {
                openSignLayout.setVisibility(View.GONE);
            }
        } else {
            memberStatusesLayout.setVisibility(View.GONE);
            openSignLayout.setVisibility(View.GONE);
            signStatusLayout.setVisibility(View.GONE);
            showNumberCodeLayout.setVisibility(View.GONE);
            showQrCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the begin and end times once for formatting; the multi-day test calls the same two
     * getters again.
     */
    private void refreshTimePeriod() {
        long startTime = meetInvite.getBeginTime();
        long endTime = meetInvite.getEndTime();
        // A multi-day range shows both dates together with a days count. Otherwise it shows the
        // start date and hides the day count.
        if (DateUtils.isMultiDay(meetInvite.getBeginTime(), meetInvite.getEndTime())) {
            String startStr = DateUtils.formatDate(startTime);
            String endStr = DateUtils.formatDate(endTime);
            timePeriodTv.setText(startStr + " - " + endStr);
            timeCountTv.setVisibility(View.VISIBLE);
            // The day count is DateUtils.getDaysBetween for the two times, filled into days_count.
            timeCountTv.setText(activity.getString(R.string.days_count, DateUtils.getDaysBetween(startTime, endTime)));
        } else {
            timePeriodTv.setText(DateUtils.formatDate(startTime));
            timeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the body in order: voice clip, content text, date range, address, attachments,
     * creator, publish time and reminder settings.
     */
    private void refreshContentViews() {

        // A voice URL shows the player with length and wave data, with its delete control hidden.
        if (!TextUtils.isEmpty(meetInvite.getVoiceUrl())) {
            recordView.setRecordData(meetInvite.getVoiceUrl(), meetInvite.getVoiceLength(), meetInvite.getVoiceWave());
            recordView.setVisibility(View.VISIBLE);
            recordView.setDeleteViewVisible(false);
        } else {
            recordView.setVisibility(View.GONE);
        }

        // 会议内容
        if (!TextUtils.isEmpty(meetInvite.getContent())) {
            contentTv.setText(MessageTextFormatter.formatMessage(activity, meetInvite.getContent()));
            contentTv.setVisibility(View.VISIBLE);
            //识别链接，数字，邮箱等
            PopupManager.getInstance().setupClickableText(activity, contentTv);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        refreshTimePeriod();

        // 会议地址
        if (!TextUtils.isEmpty(meetInvite.getAddress())) {
            locationTv.setText(activity.getString(R.string.meet_address_info, meetInvite.getAddress()));
            locationTv.setVisibility(View.VISIBLE);
        } else {
            locationTv.setVisibility(View.GONE);
        }

        // 会议附件
        refreshAttachments();

        // 发起人姓名
        String name = AccountManager.getInstance().getUserId().equals(meetInvite.getCreatorUid()) ? activity.getString(com.belrebex.base.R.string.me) : meetInvite.getCreatorName();
        // The name computed above is the "me" string when the current user id equals the creator
        // uid, else the creator's name; the avatar always uses the creator's real name and uid.
        ownerNameTv.setText(name);
        hostAvatarView.setAvatar(meetInvite.getCreatorName(), meetInvite.getCreatorUid());

        // 发布时间
        publishTimeTv.setText(activity.getString(R.string.publish_time, TimeUtils.formatFullDate(meetInvite.getCreateTime())));


        // 提醒
        if (meetInvite.isPersonRemind() || (!meetInvite.includeMe() && !meetInvite.isStaff())) {
            // Reminder text shows when personal reminding is on, or for a viewer who is neither
            // included nor staff; otherwise the closed label is used. Fixed values map to their
            // own strings, with the remind suffix on all but at-time; any other minute count goes
            // through remind_before_xmin, e.g. 45 gives that string formatted with 45 plus the
            // suffix.
            String remindStr = activity.getString(R.string.remind);
            switch (meetInvite.getRemindMin()) {
                case MeetInviteVo.REMIND_AT_TIME:
                    alertTimeTv.setText(activity.getString(R.string.remind_at_time));
                    break;
                case MeetInviteVo.REMIND_BEFORE_HALF_HOUR:
                    alertTimeTv.setText(activity.getString(R.string.remind_before_30min) + remindStr);
                    break;
                case MeetInviteVo.REMIND_BEFORE_ONE_HOUR:
                    alertTimeTv.setText(activity.getString(R.string.remind_before_60min) + remindStr);
                    break;
                case MeetInviteVo.REMIND_BEFORE_ONE_DAY:
                    alertTimeTv.setText(activity.getString(R.string.remind_before_1day) + remindStr);
                    break;
                default:
                    alertTimeTv.setText(String.format(activity.getString(R.string.remind_before_xmin), meetInvite.getRemindMin()) + remindStr);
                    break;
            }

        } else {
            alertTimeTv.setText(activity.getString(R.string.team_remind_time_close));
        }

        // The SMS and voice flags each show their icon and text only when that type is on and the
        // viewer is not included or has personal reminding; together the two flags decide the
        // shared row below.
        int showMsgRemind = 0;
        if (meetInvite.getRemindType() == MeetInviteVo.REMIND_BYSMS && (!meetInvite.includeMe() || meetInvite.isPersonRemind())) {
            showMsgRemind = 1;
            msgRemindFi.setVisibility(View.VISIBLE);
            msgRemindTv.setVisibility(View.VISIBLE);
        } else {
            msgRemindFi.setVisibility(View.GONE);
            msgRemindTv.setVisibility(View.GONE);
        }


        int showPhoneRemind = 0;
        if (meetInvite.getIsVoiceRemind() && (!meetInvite.includeMe() || meetInvite.isPersonRemind())) {
            showPhoneRemind = 1;
            phoneRemindFi.setVisibility(View.VISIBLE);
            phoneRemindTv.setVisibility(View.VISIBLE);
        } else {
            phoneRemindFi.setVisibility(View.GONE);
            phoneRemindTv.setVisibility(View.GONE);
        }

        // The shared SMS and voice row hides only when neither flag was set; e.g. SMS on and voice
        // off keeps it visible.
        if (showPhoneRemind == 0 && showMsgRemind == 0) {
            msgMailLayout.setVisibility(View.GONE);
        } else {
            msgMailLayout.setVisibility(View.VISIBLE);
        }

        // The mail row uses the same viewer rule as the SMS and voice flags, gated on isPushMail.
        if (meetInvite.isPushMail() && (meetInvite.isPersonRemind() || !meetInvite.includeMe())) {
            mailLayout.setVisibility(View.VISIBLE);
        } else {
            mailLayout.setVisibility(View.GONE);
        }
    }
}
