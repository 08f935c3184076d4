/*
 * Shows one meeting reminder with its comment thread. A presenter loads the meeting and pages of
 * comments, and this activity acts as the presenter's view. Each callback replaces or changes the
 * shared meetInvite and then calls refreshView, which sets the sign-in controls, the bottom action
 * bar and the overflow button from that object's flags. EventBus events from other screens change
 * the same object while the activity is registered, from onCreate until onDestroy. Screens
 * launched for a result come back through onActivityResult and trigger reloads, and hasChanged
 * decides whether RESULT_OK is returned when the user leaves.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.core.eventbus.EventRoom;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.eventbus.MeetChangeEvent;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImScheduleVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.workbench.WorkbenchActionHelper;
import com.belrebex.qoffice.biz.workbench.meetremind.adapter.MeetDetailAdapter;
import com.belrebex.qoffice.biz.workbench.meetremind.dialog.SignCodeDialog;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MeetRemindDetailActivity extends SwipeBackActivity implements MeetRemindContract.MeetRemindView {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.more_fi)
    FontIcon moreFi;

    @BindView(R.id.staff_mark_tv)
    View staffMarkTv;
    @BindView(R.id.rv_comments)
    AutoLoadRecyclerView recyclerView;
    @BindView(R.id.small_sign_tv)
    TextView smallSignTv;
    @BindView(R.id.big_sign_tv)
    TextView bigSignTv;
    @BindView(R.id.sign_dialog_root_layout)
    LinearLayout signDialogRootLayout;
    @BindView(R.id.later_sign_tv)
    TextView laterSignTv;

    @BindView(R.id.comment_tv)
    TextView commentTv;

    @BindView(R.id.bottom_top_line)
    View bottomTopLine;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.ll_container)
    LinearLayout bottomContainer;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.cancel_vertical_line)
    View cancelVerticalLine;
    @BindView(R.id.edit_tv)
    TextView editTv;
    @BindView(R.id.edit_vertical_line)
    View editVerticalLine;
    @BindView(R.id.refuse_tv)
    TextView refuseTv;
    @BindView(R.id.refuse_vertical_line)
    View refuseVerticalLine;

    /**
     * Backing list for the overflow popup. buildMenu clears and refills this same list on every
     * open, and the popup's click handler reads a label from it by position when an item is
     * clicked.
     */
    private List<ActionListPopup.ActionItem> menuItems = new ArrayList<>();
    private ActionListPopup popupMenu;
    private MeetRemindPresenter presenter;
    /**
     * Meeting shown by this screen. It starts as a placeholder holding only the meeting id, and
     * each load callback or result replaces it with a full object. Event handlers and click
     * handlers read and change it in place.
     */
    private MeetInviteVo meetInvite;
    private MeetDetailAdapter adapter;
    private Unbinder unbinder;
    /**
     * Set from the intent extra, or -1 when the extra is absent, which makes onCreate close the
     * screen at once.
     */
    private long meetingId;
    /**
     * Booking id used only in the room events and the deletion result; it stays -1 unless the
     * screen was started through startWithBookRoom.
     */
    private long bookRoomId;
    /**
     * Becomes true after an edit, a copy, a refusal or a booking change, so back navigation
     * reports RESULT_OK and the caller can refresh.
     */
    private boolean hasChanged = false;
    /**
     * Built lazily, once, by whichever sign button is pressed first. Its dismiss callback is
     * therefore the one from that button: only the big button's version also calls
     * presenter.laterSign.
     */
    private SignCodeDialog signCodeDialog;

    /**
     * 启动会议提醒详情
     */
    public static void start(Context context, long meetingId) {
        Intent intent = new Intent(context, MeetRemindDetailActivity.class);
        intent.putExtra("meetingId", meetingId);
        context.startActivity(intent);
    }

    /**
     * When encrypted is true, the raw code goes through MeetRemindHelper.encryptSignCode keyed by
     * the meeting id as text, and only the result is stored. Otherwise the code is passed on
     * unchanged. onCreate hands this extra to the first page load.
     */
    public static void startWithSignCode(Context context, long meetingId, String signCode, boolean encrypted) {
        Intent intent = new Intent(context, MeetRemindDetailActivity.class);
        if (encrypted) {
            signCode = MeetRemindHelper.encryptSignCode(String.valueOf(meetingId), signCode);
        }
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("signCode", signCode);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, long meetingId, int req) {
        Intent intent = new Intent(activity, MeetRemindDetailActivity.class);
        intent.putExtra("meetingId", meetingId);
        activity.startActivityForResult(intent, req);
    }

    /**
     * 根据订会议室Id启动会议提醒详情
     *
     * @param context
     * @param meetingId  会议Id
     * @param bookRoomId 订会议室Id
     */
    public static void startWithBookRoom(Context context, long meetingId, long bookRoomId) {
        Intent intent = new Intent(context, MeetRemindDetailActivity.class);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("bookRoomId", bookRoomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The font-size theme must be applied before super.onCreate so that it takes effect when
        // the layout below is inflated.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetremind_detail);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        presenter = new MeetRemindPresenter(this);
        // A missing meetingId extra yields -1. The screen then shows a not-found toast and
        // finishes before any view is set up.
        meetingId = getIntent().getLongExtra("meetingId", -1);
        bookRoomId = getIntent().getLongExtra("bookRoomId", -1);
        String signCode = getIntent().getStringExtra("signCode");
        if (meetingId == -1) {
            showToast(getResources().getString(R.string.resource_does_not_exist));
            finish();
            return;
        }
        // On a fresh create meetInvite is always null, so this builds a placeholder carrying only
        // the id. Its content and voice URL are empty, so the refreshView call from onStart hides
        // all detail views until the presenter delivers the real meeting.
        if (meetInvite == null) {
            meetInvite = new MeetInviteVo();
        }
        meetInvite.setMeetingId(meetingId);
        titleTv.setText(getString(R.string.meet_remind));
        moreFi.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty comment list. Comments arrive through onCommentsLoaded
        // or onDetailLoaded, and the meeting itself through bindMeet in refreshView.
        adapter = new MeetDetailAdapter(new ArrayList<>(0), presenter, this, meetingId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(() -> presenter.loadMore(meetingId, -1, false));
        // The first page asks for 20 comments and forwards the sign code from the intent, which is
        // null for the plain start methods.
        presenter.loadFirstPage(meetingId, 20, signCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so changes made by events while the screen was
        // hidden are redrawn.
        refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // Stops any voice playback in the adapter when the screen loses focus. onSignOpened is
            // where playback is resumed.
            adapter.stopVoice();
        }
    }

    /**
     * Rebuilds the menu items from the meeting's four op flags, in a fixed order: remind or
     * no-remind, forward, copy, delete. If none apply, the menu is not shown. refreshView is
     * called instead, and it hides the more button because it checks the same four flags.
     */
    private void buildMenu(View split) {
        menuItems.clear();
        if (meetInvite.showRemindOp()) {
            if (meetInvite.isPersonRemind()) {
                menuItems.add(new ActionListPopup.ActionItem("", getString(R.string.no_remind_meetinvite)));
            } else {
                menuItems.add(new ActionListPopup.ActionItem("", getString(R.string.remind_meetinvite)));
            }
        }
        if (meetInvite.showForwardOp()) {
            menuItems.add(new ActionListPopup.ActionItem("", getString(R.string.forward_meetinvite)));
        }
        if (meetInvite.showCopyOp()) {
            menuItems.add(new ActionListPopup.ActionItem("", getString(R.string.copy_meetinvite)));
        }
        if (meetInvite.showDeleteOp()) {
            menuItems.add(new ActionListPopup.ActionItem("", getString(R.string.delete),
                    getResources().getColor(R.color.c_a_red)));
        }

        if (CollectionUtils.isNotEmpty(menuItems)) {
            createMenu();
            popupMenu.show(split, this);
        } else {
            refreshView();
        }
    }

    private void dismissMenu() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }

    /**
     * Creates the popup only on the first call. Later calls reuse it, and its handler always reads
     * the current contents of menuItems. Actions are matched by comparing the clicked label with
     * the localized strings, so a new item needs both a label in buildMenu and a matching branch
     * here.
     */
    public void createMenu() {
        if (popupMenu == null) {
            popupMenu = new ActionListPopup(this, menuItems, view -> {
                // The clicked view's tag holds the item's index in menuItems.
                int position = (int) view.getTag();
                String label = menuItems.get(position).label;
                if (label.equals(getString(R.string.no_remind_meetinvite))) {
                    presenter.cancelRemind(meetInvite);
                    // Analytics separate the creator's own meetings from meetings owned by others.
                    if (meetInvite.belongMe()) {
                        EventReporter.onEvent(EventIds.MEET_DETAIL_CANCEL_REMIND);
                    } else {
                        EventReporter.onEvent(EventIds.OTHERS_MEET_DETAIL_CANCEL_REMIND);
                    }

                } else if (label.equals(getString(R.string.remind_meetinvite))) {
                    presenter.remind(meetInvite);

                } else if (label.equals(getString(R.string.forward_meetinvite))) {
                    if (meetInvite != null) {
                        // Builds a schedule card for the chat picker. The card carries the
                        // creator, the voice clip with its waveform converted to an int array, and
                        // a deep link built from the meeting id. Its content holds two lines: the
                        // meet-time label, then "begin - end" formatted by DateUtils.
                        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
                        //构建分享的卡片
                        ImScheduleVo imScheduleVo = new ImScheduleVo();
                        imScheduleVo.setUid(meetInvite.getCreatorUid());
                        imScheduleVo.setName(meetInvite.getCreatorName());
                        imScheduleVo.setTime(meetInvite.getCreateTime());
                        imScheduleVo.setAudioUrl(meetInvite.getVoiceUrl());
                        imScheduleVo.setDuration(meetInvite.getVoiceLength());
                        imScheduleVo.setVoice(CollectionUtils.toIntArray(meetInvite.getVoiceWave()));
                        imScheduleVo.setBizName(getString(R.string.invite_meeting));
                        imScheduleVo.setAction(CommonUtils.buildOpenPageUrl(3, meetInvite.getMeetingId()));
                        imScheduleVo.setColor("#4E9AFA");
                        imScheduleVo.setTitle(meetInvite.getContent());

                        //标题+时间内容
                        List<String> content = new ArrayList<>();
                        content.add(getString(R.string.meet_time));
                        content.add(DateUtils.formatTime(meetInvite.getBeginTime()) + " - "
                                + DateUtils.formatTime(meetInvite.getEndTime()));
                        imScheduleVo.setContent(content);

                        // The bracketed label is the text preview of the forwarded message. Type
                        // 27 and the card are what carry the schedule payload to the picker.
                        forwardMessageVo.setContent("[" + getString(R.string.invite_meeting) + "]");
                        forwardMessageVo.setType(27);
                        forwardMessageVo.setScheduleVo(imScheduleVo);

                        SelectChatActivity.startWithMessage(MeetRemindDetailActivity.this, forwardMessageVo);
                        if (meetInvite.belongMe()) {
                            EventReporter.onEvent(EventIds.MEET_DETAIL_FORWARD);
                        } else {
                            EventReporter.onEvent(EventIds.OTHERS_MEET_DETAIL_FORWARD);
                        }

                    }
                } else if (label.equals(getString(R.string.copy_meetinvite))) {
                    // Set before the create screen opens, so back navigation reports RESULT_OK
                    // whether or not the copy is saved.
                    hasChanged = true;
                    // The copy takes only the content, voice data, members and recorders; the id,
                    // times and status are not copied. Lists are copied into new ArrayLists, so
                    // the create screen never changes this meeting's lists. The voice wave and
                    // recorders are copied only when non-empty.
                    MeetInviteVo copyMeeting = new MeetInviteVo();
                    copyMeeting.setContent(meetInvite.getContent());
                    copyMeeting.setVoiceUrl(meetInvite.getVoiceUrl());
                    copyMeeting.setVoiceLength(meetInvite.getVoiceLength());
                    if (!CollectionUtils.isEmpty(meetInvite.getVoiceWave())) {
                        copyMeeting.setVoiceWave(new ArrayList<>(meetInvite.getVoiceWave()));
                    }
                    copyMeeting.setMembers(new ArrayList<>(meetInvite.getMembers()));
                    if (CollectionUtils.isNotEmpty(meetInvite.getRecorders())) {
                        copyMeeting.setRecorders(new ArrayList<>(meetInvite.getRecorders()));
                    }
                    CreateOrEditMeetActivity.startCreate(this, copyMeeting, REQ_COPY);

                } else if (label.equals(getString(R.string.delete))) {
                    showDeleteDialog();
                }
                // Every branch ends by closing the popup, including delete, whose confirm dialog
                // is already open.
                dismissMenu();
            });
        }
    }

    /**
     * The more button toggles: a tap while the popup is showing closes it, otherwise the menu is
     * rebuilt from current flags and shown.
     */
    private void onMoreClick(View view) {
        if (popupMenu != null && popupMenu.isShowing()) {
            dismissMenu();
        } else {
            buildMenu(view);
        }
    }

    /**
     * Events for other meetings are ignored. Status 1 updates only the repeat-remind time and does
     * not redraw. Statuses 2, 3 and 4 update the sign model, the signed flag and the sign code,
     * then redraw. Any other status just redraws.
     */
    public void onEventMainThread(MeetChangeEvent event) {
        if (event.meetId == meetInvite.getMeetingId()) {
            switch (event.status) {
                case 1:
                    meetInvite.setRemindAgainTime(event.remindAgainTime);
                    break;

                case 3:
                    meetInvite.setSign(event.isSign);
                    refreshView();
                    break;

                case 2:
                    meetInvite.setSignModel(event.signModel);
                    refreshView();
                    break;

                case 4:
                    meetInvite.setSignCode(event.signCode);
                    refreshView();
                    break;

                default:
                    refreshView();
                    break;
            }
        }
    }

    public void onEventMainThread(EventWorkDataChanged event) {
        // Only the approval-start data change matters here. It reloads the detail so that the
        // refuse button reflects a leave approval that was just submitted.
        if (event != null && event.getDataId() == WorkData.DATA_ID_APPROVE_START) {
            presenter.reloadDetail(meetingId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and the presenter released before the EventBus unregister. This also
        // runs when onCreate finished early after registering.
        unbinder.unbind();
        presenter.release();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.more_fi, R.id.small_sign_tv, R.id.big_sign_tv, R.id.later_sign_tv,
            R.id.comment_tv, R.id.edit_tv, R.id.cancel_tv, R.id.refuse_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Mirrors onBackPressed so that both exits report the same result.
                if (hasChanged) {
                    setResult(RESULT_OK);
                }
                finish();
                break;

            case R.id.more_fi:
                onMoreClick(v);
                break;

            case R.id.small_sign_tv:
                // The sign flow depends on the meeting's sign type. A code opens the code dialog;
                // QR opens the scanner; no code asks for confirmation before signing.
                if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_CODE) {
                    if (signCodeDialog == null) {
                        signCodeDialog = new SignCodeDialog(this, code -> {
                            meetInvite.setSignCode(code);
                            presenter.sign(meetInvite);
                        }, () -> smallSignTv.setVisibility(View.VISIBLE));
                    }
                    signCodeDialog.show();
                    // The small button is hidden while the code dialog is open. The dialog's
                    // dismiss callback shows it again.
                    smallSignTv.setVisibility(View.GONE);
                    signCodeDialog.showHint(getString(R.string.meet_sign_code_hint),
                            getResources().getColor(R.color.c_gray4), false);
                    // The neutral grey hint is set each time the dialog opens, replacing any red
                    // error hint left by a failed attempt.
                    signCodeDialog.showSoftInput();
                } else if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_QR) {
                    QrcodeActivity.startScan(this);
                } else if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITHOUT_CODE) {
                    TextView view = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
                    view.setText(getText(R.string.meet_sign_confirm));

                    ConfirmDialog confirmDialog = new ConfirmDialog(this, () -> {
                        EventReporter.onEvent(EventIds.MEET_SIGN);
                        presenter.sign(meetInvite);
                    });
                    confirmDialog.setCustomView(view);
                    confirmDialog.show();
                }
                break;

            // The big sign panel works like the small button, with two differences. In code mode
            // it also hides the whole panel. In no-code mode it signs at once, without a confirm
            // dialog.
            case R.id.big_sign_tv:
                if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_CODE) {
                    if (signCodeDialog == null) {
                        signCodeDialog = new SignCodeDialog(this, code -> {
                            meetInvite.setSignCode(code);
                            presenter.sign(meetInvite);
                        }, () -> {
                            presenter.laterSign(meetInvite);
                            smallSignTv.setVisibility(View.VISIBLE);
                        });
                    }
                    smallSignTv.setVisibility(View.GONE);
                    signDialogRootLayout.setVisibility(View.GONE);
                    signCodeDialog.show();
                    signCodeDialog.showHint(getString(R.string.meet_sign_code_hint),
                            getResources().getColor(R.color.c_gray4), false);
                    signCodeDialog.showSoftInput();
                } else if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_QR) {
                    QrcodeActivity.startScan(this);
                } else if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITHOUT_CODE) {
                    EventReporter.onEvent(EventIds.MEET_SIGN);
                    presenter.sign(meetInvite);
                }
                break;

            case R.id.later_sign_tv:
                laterSign();
                break;

            case R.id.comment_tv:
                // Comments are capped at 200 per meeting. The comment counter is kept current by
                // onCommentRemoved, and at the cap the editor is not opened.
                if (meetInvite.getComments() >= 200) {
                    showToast(getString(R.string.meet_max_attachment_hint));
                    return;
                }
                WorkbenchActionHelper.getInstance().startMeetComment(this, meetingId, REQ_COMMENT);
                break;

            case R.id.cancel_tv:
                showCancelDialog();
                break;

            case R.id.edit_tv:
                CreateOrEditMeetActivity.startEdit(this, meetInvite, REQ_EDIT);
                break;

            case R.id.refuse_tv:
                // The action depends on the text updateBottomBar last set on the button. "Can't
                // attend" opens the refusal dialog. Both approval states, waiting and approved,
                // open the leave approval. The plain refused state sets the button unclickable, so
                // it has no branch here.
                if (getString(R.string.meet_cant_attend).equals(refuseTv.getText().toString())) {
                    showRefuseDialog();
                } else if (getString(R.string.refused_wait_approve).equals(refuseTv.getText().toString())) {
                    MeetRemindHelper.openMeetInvite(this, meetInvite.leaveApproveId(), meetInvite.getOrgId());
                } else if (getString(R.string.refused_success_approve).equals(refuseTv.getText().toString())) {
                    MeetRemindHelper.openMeetInvite(this, meetInvite.leaveApproveId(), meetInvite.getOrgId());
                }
                break;

            default:
                break;
        }
    }

    private void laterSign() {
        // INVISIBLE rather than GONE keeps the view's layout space. The big panel then animates
        // down into the small button before the presenter records the postponement.
        laterSignTv.setVisibility(View.INVISIBLE);
        MeetRemindHelper.playShrinkAnimation(bigSignTv, smallSignTv, signDialogRootLayout);
        presenter.laterSign(meetInvite);
    }

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void showCancelDialog() {
        TextView view = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        view.setText(getText(R.string.dialog_cancel_meet_invite));

        ConfirmDialog confirmDialog = new ConfirmDialog(this, () -> {
            // Analytics are sent only on confirm, after the cancel request has been started.
            presenter.cancelMeet(meetInvite);
            //创建者取消会议，添加埋点上报
            EventReporter.onEvent(EventIds.MEET_DETAIL_CANCEL);
        });
        confirmDialog.setCustomView(view);
        confirmDialog.show();
    }

    private void showDeleteDialog() {
        TextView view = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        view.setText(getText(R.string.dialog_delete_team_invite));

        ConfirmDialog confirmDialog = new ConfirmDialog(this, () -> {
            presenter.deleteMeet(meetInvite);
            if (meetInvite.belongMe()) {
                EventReporter.onEvent(EventIds.MEET_DETAIL_DELETE);
            } else {
                EventReporter.onEvent(EventIds.OTHERS_MEET_DETAIL_DELETE);
            }
        });
        confirmDialog.setCustomView(view);
        confirmDialog.show();
    }

    private void showRefuseDialog() {
        // Without leave approval, the typed reason goes straight to refuseMeet. With approval
        // enabled, the reason is handed to the reply screen instead, whose result comes back under
        // REQ_REPLY and reloads the detail.
        if (!meetInvite.getOpenLeaveApprove()) {
            DialogUtils.showInputDialog(this, getString(R.string.meet_refuse_reason_dialog_title), null,
                    getString(R.string.meet_refuse_reason_dialog_hint), null, 30,
                    text -> {
                        presenter.refuseMeet(meetInvite, text);
                        EventReporter.onEvent(EventIds.MEET_DETAIL_REFUSE);
                    });
        } else {
            DialogUtils.showInputDialog(this, getString(R.string.meet_refuse_reason_dialog_title_1), null,
                    getString(R.string.meet_refuse_reason_dialog_hint_1),
                    getString(R.string.meet_refuse_reason_dialog_hint_1), 30,
                    (text) -> MeetRemindHelper.openMeetReply(this, meetInvite.getMeetingId(),
                            meetInvite.getOrgId(), text, REQ_REPLY)
            );
        }
    }

    @Override
    public void onMeetLoaded(MeetInviteVo meetInviteVo) {
        // Replaces the whole meeting object; any local changes made by events are discarded in
        // favour of the loaded state.
        this.meetInvite = meetInviteVo;
        refreshView();
    }

    @Override
    public void onSignOpened() {
        refreshView();
        if (adapter != null) {
            // Playback stopped in onPause is resumed here once signing has been opened.
            adapter.resumeVoice();
        }
        showToast(getString(R.string.meet_sign_be_opened));
    }

    @Override
    public void onSignSuccess() {
        // The code dialog is closed only for code sign-in. QR and no-code sign-ins have no dialog
        // open.
        if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_CODE
                && signCodeDialog != null) {
            signCodeDialog.dismiss();
        }
        refreshView();
        showToast(getString(R.string.meet_sign_success));
    }

    @Override
    public void onSignFailed(String errorMsg, boolean shouldClose) {
        // In code mode with the dialog open, shouldClose chooses the outcome. When true, the
        // dialog closes and the error is shown. When false, the dialog stays open with a red error
        // hint and the keyboard raised, so the user can retype. All other cases go through
        // showError, which also redraws.
        if (meetInvite.getSignType() == MeetInviteVo.SIGN_TYPE_WITH_CODE) {
            if (signCodeDialog != null) {
                if (shouldClose) {
                    signCodeDialog.dismiss();
                    showError(errorMsg);
                } else {
                    signCodeDialog.showHint(getString(R.string.meet_sign_code_error_hint),
                            getResources().getColor(R.color.c_caution), true);
                    signCodeDialog.showSoftInput();
                }
            } else {
                showError(errorMsg);
            }
        } else {
            showError(errorMsg);
        }
    }

    private void updateSignView() {
        // The big panel is checked first, so if both flags are set the big one wins. The small
        // button is then INVISIBLE rather than GONE, which keeps its layout space for the shrink
        // animation in laterSign.
        if (meetInvite.shouldShowBigSign()) {
            smallSignTv.setVisibility(View.INVISIBLE);
            signDialogRootLayout.setVisibility(View.VISIBLE);
        } else if (meetInvite.shouldShowSmallSign()) {
            smallSignTv.setVisibility(View.VISIBLE);
            signDialogRootLayout.setVisibility(View.GONE);
        } else {
            smallSignTv.setVisibility(View.GONE);
            signDialogRootLayout.setVisibility(View.GONE);
        }
    }

    private void refreshView() {
        // A meeting with neither text nor a voice clip is treated as not loaded, which is the
        // state of the onCreate placeholder. Every detail view and the more button are hidden
        // until real data arrives.
        if (StringUtils.isEmpty(meetInvite.getContent()) && StringUtils.isEmpty(meetInvite.getVoiceUrl())) {
            staffMarkTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            moreFi.setVisibility(View.GONE);
            smallSignTv.setVisibility(View.GONE);
            signDialogRootLayout.setVisibility(View.GONE);
        } else {
            if (meetInvite.isStaff()) {
                staffMarkTv.setVisibility(View.VISIBLE);
            } else {
                staffMarkTv.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is rebound on each refresh, so the header always shows the current
            // object, including one swapped in by a load.
            adapter.bindMeet(meetInvite);
            updateSignView();
            updateBottomBar();
            // The more button is shown only when at least one of the same four flags checked by
            // buildMenu is true.
            if (!meetInvite.showRemindOp() && !meetInvite.showForwardOp()
                    && !meetInvite.showCopyOp() && !meetInvite.showDeleteOp()) {
                moreFi.setVisibility(View.GONE);
            } else {
                moreFi.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateBottomBar() {
        // Users not included in the meeting get no bottom bar at all. onDetailLoaded also empties
        // their comment list.
        if (!meetInvite.includeMe()) {
            bottomContainer.setVisibility(View.GONE);
            return;
        }
        bottomContainer.setVisibility(View.VISIBLE);
        commentTv.setVisibility(View.VISIBLE);
        // Members see only the comment and refuse actions. With leave approval enabled the refuse
        // button has four outcomes: waiting for approval (dark, clickable), approved (dark,
        // clickable), can't attend (red, clickable), or hidden. For example, a member whose
        // refusal request is pending sees the waiting label, and a tap opens that approval.
        if (meetInvite.isInMember()) {
            cancelTv.setVisibility(View.GONE);
            cancelVerticalLine.setVisibility(View.GONE);
            editTv.setVisibility(View.GONE);
            editVerticalLine.setVisibility(View.GONE);
            refuseTv.setVisibility(View.VISIBLE);
            refuseVerticalLine.setVisibility(View.VISIBLE);

            if (meetInvite.getOpenLeaveApprove()) {
                if (meetInvite.isRefusedMeetApproveIng()) {
                    refuseTv.setText(R.string.refused_wait_approve);
                    refuseTv.setTextColor(getResources().getColor(R.color.c_dark));
                    refuseTv.setClickable(true);
                } else if (meetInvite.isRefusedMeetApproveSuccess()) {
                    refuseTv.setText(R.string.refused_success_approve);
                    refuseTv.setTextColor(getResources().getColor(R.color.c_dark));
                    refuseTv.setClickable(true);
                } else if (!meetInvite.isCancel() &&
                        (meetInvite.notRefuseAndAccept() || meetInvite.isRefusedMeetApproveRefused()
                                || meetInvite.isRefusedMeetApproveCancel())) {
                    // "Can't attend" appears when the meeting is not cancelled and the member has
                    // not responded, or when an earlier refusal request was rejected or withdrawn.
                    // The user can then try again.
                    refuseTv.setText(R.string.meet_cant_attend);
                    refuseTv.setTextColor(getResources().getColor(R.color.c_caution));
                    refuseTv.setClickable(true);
                } else {
                    refuseTv.setVisibility(View.GONE);
                    refuseVerticalLine.setVisibility(View.GONE);
                }

            } else {
                // Without approval, an existing refusal shows greyed out and unclickable, and an
                // unhandled invitation on a live meeting shows the red button.
                if (meetInvite.isRefusedMeetWithoutApply()) {
                    refuseTv.setText(R.string.refused);
                    refuseTv.setTextColor(getResources().getColor(R.color.c_dark_50));
                    refuseTv.setClickable(false);
                } else if (!meetInvite.isCancel() && meetInvite.notDealWithoutApply()) {
                    refuseTv.setText(R.string.meet_cant_attend);
                    refuseTv.setTextColor(getResources().getColor(R.color.c_caution));
                    refuseTv.setClickable(true);
                } else {
                    refuseTv.setVisibility(View.GONE);
                    refuseVerticalLine.setVisibility(View.GONE);
                }
            }
        } else if (meetInvite.belongMe()) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelVerticalLine.setVisibility(View.VISIBLE);
            editTv.setVisibility(View.VISIBLE);
            editVerticalLine.setVisibility(View.VISIBLE);
            refuseTv.setVisibility(View.GONE);
            refuseVerticalLine.setVisibility(View.GONE);

            // Editing is disabled once the meeting has begun, and cancelling only once it has
            // ended. For example, a meeting that is in progress shows edit greyed out while cancel
            // stays active. Deletion or cancelled status disables both.
            if (meetInvite.isPersonDelete() || meetInvite.getStatus() == MeetInviteVo.MEET_STATUS_CANCEL
                    || TimeUtils.isPast(meetInvite.getBeginTime())) {
                editTv.setTextColor(getResources().getColor(R.color.c_dark_50));
                editTv.setClickable(false);
            } else {
                editTv.setTextColor(getResources().getColor(R.color.c_dark));
                editTv.setClickable(true);
            }

            if (meetInvite.isPersonDelete() || meetInvite.getStatus() == MeetInviteVo.MEET_STATUS_CANCEL
                    || TimeUtils.isPast(meetInvite.getEndTime())) {
                cancelTv.setTextColor(getResources().getColor(R.color.c_dark_50));
                cancelTv.setClickable(false);
            } else {
                cancelTv.setTextColor(getResources().getColor(R.color.c_dark));
                cancelTv.setClickable(true);
            }

        }
    }


    /**
     * Request codes for launched screens. Copy and reply are offsets from the edit code, giving
     * 20001 and 20003.
     */
    private static final int REQ_COMMENT = 1000;
    private static final int REQ_EDIT = 20000;
    private static final int REQ_COPY = REQ_EDIT + 1;
    private static final int REQ_REPLY = REQ_EDIT + 3;

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only successful results are handled; cancelled screens change nothing.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case REQ_COMMENT:
                    // A new comment reloads the first page without a sign code, then confirms with
                    // a toast.
                    presenter.loadFirstPage(meetingId, 20, null);
                    showToast(getString(R.string.add_meet_attachment_success));
                    break;

                case 1001:
                    presenter.reloadDetail(meetingId);
                    break;

                case REQ_EDIT:
                    presenter.reloadDetail(meetingId);
                    // An edit changes the meeting itself, so the caller is told through
                    // hasChanged. The refuse-reply result below only reloads.
                    hasChanged = true;
                    break;

                case REQ_REPLY:
                    presenter.reloadDetail(meetingId);
                    break;

                case 20002:
                    // This result carries the meeting through WeakExtraStore rather than a plain
                    // extra. A null result leaves the current meeting as it is.
                    MeetInviteVo meetInviteVo = (MeetInviteVo) WeakExtraStore.getFromIntent(data, "meetInviteVo");
                    if (meetInviteVo != null) {
                        meetInvite = meetInviteVo;
                        refreshView();
                    }
                    break;

            }
        }
    }

    @Override
    public void onBookRoomChanged() {
        hasChanged = true;
        refreshView();
        // Tells booking screens that this booking changed. bId is -1 when the screen was not
        // opened for a booking.
        EventRoom event = new EventRoom();
        event.type = 8;
        event.bId = bookRoomId;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onBookRoomDeleted() {
        // The caller receives the deleted booking id in the result. A room event of a different
        // type is also broadcast before the screen closes.
        Intent intent = new Intent();
        intent.putExtra("del_bookId", bookRoomId);
        setResult(RESULT_OK, intent);
        EventRoom event = new EventRoom();
        event.type = 6;
        event.bId = bookRoomId;
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onRefused() {
        hasChanged = true;
        refreshView();
    }

    @Override
    public void showError(String message) {
        // Redraws before the toast so that controls hidden during an action, such as the sign
        // panel, return to the state the flags dictate.
        refreshView();
        showToast(message);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void onDeleteRequested() {
        // A deletion request follows the same path as a deleted booking: set the result, post the
        // event and finish.
        onBookRoomDeleted();
    }

    @Override
    public void onCommentsLoaded(List<MeetCommentListVo> infos, boolean refresh, boolean hasMore) {
        adapter.setComments(infos);
        // On a refresh that has comments, the list scrolls to index 1, skipping the first adapter
        // position. setLoading with hasMore keeps or stops the load-more trigger.
        if (refresh && !CollectionUtils.isEmpty(infos)) {
            recyclerView.scrollToPosition(1);
        }
        recyclerView.setLoading(hasMore);
    }

    @Override
    public void onDetailLoaded(MeetInviteVo result, List<MeetCommentListVo> infos, boolean hasMore) {
        meetInvite = result;
        // Users not included in the meeting never see comments. The list passed in is emptied in
        // place before the adapter receives it.
        if (!meetInvite.includeMe() && !CollectionUtils.isEmpty(infos)) {
            infos.clear();
        }

        refreshView();
        adapter.setComments(infos);
        recyclerView.setLoading(hasMore);
        // The detail-view event is reported only for meetings the current user created.
        if (meetInvite.belongMe()) {
            EventReporter.onEvent(EventIds.MEET_DETAIL_VIEW);
        }
    }

    @Override
    public void onCommentRemoved(int index) {
        // The local count drops with each removal so that the 200-comment cap in onClick stays
        // accurate.
        meetInvite.setComments(meetInvite.getComments() - 1);
        adapter.removeComment(index);
    }

    @Override
    public void onStateChanged() {
        refreshView();
    }

    @Override
    public void onRefreshRequested() {
        refreshView();
    }
}
