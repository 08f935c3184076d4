/*
 * Base class for the row holders of a chat message list, and also the click listener for those
 * rows. An adapter obtains a holder from create by view type. It configures the holder through the
 * setters, calls bindViews with the inflated row, and then calls bindData for each position.
 * bindData shows the shared timestamp, history divider and selection checkbox, then hands off to
 * the subclass's bindContent. Taps on tagged child views come back through doClick or the two tap
 * listeners, which open screens, mark messages read or fill the shared unread set. The static and
 * protected helpers size images and load pictures and smiles through Fresco.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.location.AMapLocation;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.component.AppContext;
import com.belrebex.component.widget.menu.ActionMenu;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.PopupManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.qoffice.app.AssistantEvent;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.app.ServiceManager;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.ChatMemberActivity;
import com.belrebex.qoffice.biz.im.MessageContentHelper;
import com.belrebex.qoffice.biz.im.MultiMsgActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.SmileDetailActivity;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.model.AddGroupMessageVo;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.AppMsgVo;
import com.belrebex.qoffice.biz.im.model.ApproveMessageVo;
import com.belrebex.qoffice.biz.im.model.ApproveVo;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.BonusMessageVo;
import com.belrebex.qoffice.biz.im.model.CardMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.LogMessageVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MoneySystemMessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.im.model.OpenMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PraiseMessageVo;
import com.belrebex.qoffice.biz.im.model.PraiseVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileVo;
import com.belrebex.qoffice.biz.im.model.StepMessageVo;
import com.belrebex.qoffice.biz.im.model.TrailMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.navigation.PositionLookActivity;
import com.belrebex.qoffice.biz.openaccount.OpenAccountDetailActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.biz.schedule.ScheduleSimpleDetailActivity;
import com.belrebex.qoffice.biz.trail.TrailLocation;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;
import com.belrebex.qoffice.biz.video.ui.VedioPlayActivity;
import com.belrebex.qoffice.biz.vote.ActVoteDetail;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Extends ButterKnife's DebouncingOnClickListener, so the holder itself can be set as a view's
 * OnClickListener; that base routes onClick to doClick and drops repeat clicks that arrive before
 * it re-enables. Subclasses supply the row view and fill it in bindContent, and they must tag each
 * clickable view with the message type that doClick casts for that view id.
 */
public abstract class BaseMessageViewHolder extends DebouncingOnClickListener {

    protected ActionMenu actionMenu;
    /**
     * Looked up in bindViews and may be null when the row layout has no such view; bindData shows
     * it only in select mode.
     */
    protected CheckBox checkBox;

    //聊天的公共数据
    protected Context context;
    protected String conversationId;
    protected int mode;
    /**
     * Receives the red packet check, the add-group request and the bonus detail load from doClick,
     * so setChatConfig must run before any of those views can be clicked.
     */
    protected RedPacketPresenter chatListener;
    protected boolean isPrivate;
    /**
     * Compared with 1 when the image preview or smile detail is opened, and the result is passed
     * on as a flag.
     */
    protected int chatType;
    protected ChatMessageAdapter chatAdapter;
    //需要回执的未读消息
    protected Set<MessageVo> selectedMessages;
    protected TextView timeView;
    protected View dividerView;
    /**
     * The list from the latest bindData call; the image preview scans it to collect every image in
     * the chat.
     */
    protected List<MessageVo> messages;
    protected int messageCount;
    /**
     * While true, doClick returns at once, so taps on message content do nothing during
     * multi-select.
     */
    protected boolean inSelectMode = false;
    public View.OnLongClickListener longClickListener;
    public View.OnLongClickListener outerLongClickListener;

    /**
     * Time of the previous tap at index 0 and the latest tap at index 1, in uptime milliseconds.
     * singleClickListener and copyClickListener share it, so taps that alternate between views
     * using the two listeners are counted together. It starts as zeros, so the first tap never
     * counts as a double.
     */
    private long[] clickTimes = new long[2];
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds the holder, which must therefore have one. A what-0 message carries the tapped
     * message and is posted with a delay. If a second tap does not remove it first, it runs the
     * single-tap action.
     */
    private Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (msg.obj != null) {
                    MessageVo message = (MessageVo) msg.obj;
                    // The single-tap action applies only to messages the current user sent; sendId
                    // must not be null or equals throws.
                    if (message != null && message.sendId.equals(
                            AccountManager.getInstance().getUserId())) {
                        EventReporter.onEvent(EventIds.CLICK_OWN_MESSAGE);
                        // cid must parse as a long, or Long.valueOf throws NumberFormatException.
                        ChatMemberActivity.start(context, Long.valueOf(message.cid), message.messageId);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Tells single taps from double taps on a message view whose tag is a MessageVo. The single
     * action is delayed 300 ms, longer than the 250 ms window, so a second tap always arrives in
     * time to cancel it. Example: a tap at 1000 gives [0,1000]; since 0 < 750, a single is
     * scheduled. A tap at 1200 gives [1000,1200]; since 1000 >= 950, the pending single is removed
     * and the double action runs.
     */
    protected View.OnClickListener singleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                MessageVo message = (MessageVo) v.getTag();
                if (message != null) {
                    // 250ms 内两次点击视为双击
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    // The previous tap is older than 250 ms, so this tap is treated as a possible
                    // single and deferred.
                    if (clickTimes[0] < (SystemClock.uptimeMillis() - 250)) {
                        Message uMessage = clickHandler.obtainMessage(0);
                        uMessage.obj = message;
                        clickHandler.sendMessageDelayed(uMessage, 300);
                    } else {
                        // Cancels the deferred single-tap action posted by the previous tap. A
                        // third quick tap also falls inside the window and counts as another
                        // double.
                        clickHandler.removeMessages(0);
                        // Audio messages and empty content get no double-tap action, although the
                        // pending single is still cancelled.
                        if (!(message instanceof AudioMessageVo) && !StringUtils.isEmpty(message.content)) {
                            //双击文字消息
                            MessageContentHelper.onDoubleClick(context, message.content);
                        }
                    }
                }
            }
        }
    };

    /**
     * Uses the same 250 ms window as singleClickListener but has no single-tap action. Only the
     * second of two quick taps does anything, and encrypted-type messages are skipped.
     */
    protected View.OnClickListener copyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageVo message = (MessageVo) v.getTag();
            if (message != null) {
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - 250)) {
                    if (message.type != MessageVo.TYPE_ENC) {
                        MessageContentHelper.onDoubleClick(context, message.content);
                    }
                }

            }
        }
    };

    /**
     * The context is later cast to Activity for permissions, popups and dialogs, and to
     * AppBaseActivity on the red packet path. It should therefore be an activity of that type.
     */
    public BaseMessageViewHolder(Context context) {
        this.context = context;
    }

    public void setActionMenu(ActionMenu actionMenu) {
        this.actionMenu = actionMenu;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOuterLongClickListener(View.OnLongClickListener longClickListener) {
        this.outerLongClickListener = longClickListener;
    }

    /**
     * Sets the shared chat settings read by doClick. chatListener must not be null before a red
     * packet, add-group or bonus view is clicked.
     */
    public void setChatConfig(int chatType, boolean isPrivate, RedPacketPresenter chatListener,
            ChatMessageAdapter chatAdapter) {

        this.chatType = chatType;
        this.isPrivate = isPrivate;
        this.chatListener = chatListener;
        this.chatAdapter = chatAdapter;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public abstract View getContentView();

    /**
     * Only the reference is stored; collectUnread adds to this set, so it must be set before any
     * receive card, disk, trail or vote view is clicked.
     */
    public void setSelectedMessages(Set<MessageVo> selectedMessages) {
        this.selectedMessages = selectedMessages;
    }

    /**
     * isMe is a boxed Boolean and is unboxed by the if, so passing null throws
     * NullPointerException.
     */
    protected void setMyBubbleBackground(View view, Boolean isMe) {
        if (isMe) {
            //气泡背景
            view.setBackgroundResource(com.belrebex.base.R.drawable.xx_qp_me_red_feedback);
        } else {
            view.setBackgroundResource(com.belrebex.base.R.drawable.xx_qp_other_white);
        }
    }

    protected void setBubbleBorderBackground(View view, Boolean isMe) {
        if (isMe) {
            view.setBackgroundResource(com.belrebex.base.R.drawable.xx_qp_me_red_border);
        } else {
            view.setBackgroundResource(com.belrebex.base.R.drawable.xx_qp_other_white_border);
        }
    }

    /**
     * Finds the views shared by all row layouts. Any of them may be absent and come back null;
     * bindData checks each one before use.
     */
    protected void bindViews(View view) {
        timeView = (TextView) view.findViewById(R.id.timestamp);
        dividerView = view.findViewById(R.id.chat_history_devide);
        checkBox = (CheckBox) view.findViewById(com.belrebex.base.R.id.check_box);
    }

    /**
     * 聊天信息显示main 绑定
     */
    public void bindData(int position, List<MessageVo> messages, int messageCount,
            boolean isSelectMode, CompoundButton.OnCheckedChangeListener checkedChangeListener,
            ArrayList<MessageVo> selectedMessages) {

        // Stored for later clicks; the image branch of doClick reads this list rather than the
        // adapter's own.
        this.messages = messages;
        this.messageCount = messageCount;
        inSelectMode = isSelectMode;
        // position must be a valid index into messages. A null entry skips all binding, including
        // bindContent.
        final MessageVo message = messages.get(position);

        if (message != null) {
            // Decides whether this row starts a new time group. Row 0 shows its time
            // unconditionally. Any later row hides the time when DateUtils.isCloseTime reports its
            // send time close to the previous row's, and shows it otherwise.
            if (timeView != null) {
                if (position == 0) {
                    timeView.setText(TimeUtils.formatMessageTime(messages.get(0).sendTime));
                    timeView.setVisibility(View.VISIBLE);
                } else if (DateUtils
                        .isCloseTime(messages.get(position).sendTime,
                                messages.get(position - 1).sendTime)) {
                    // Hidden explicitly, because a recycled holder may still be showing the time
                    // from an earlier row.
                    timeView.setVisibility(View.GONE);
                } else {
                    timeView.setText(TimeUtils.formatMessageTime(messages.get(position).sendTime));
                    timeView.setVisibility(View.VISIBLE);
                }

            }

            if (dividerView != null) {
                // Shows the divider on a message flagged isShowHistory and hides it on others,
                // which also resets recycled rows.
                if (message.isShowHistory) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }

            if (checkBox != null) {
                if (isSelectMode) {
                    // The message is put in the tag so the shared checked-change listener can tell
                    // which message was toggled.
                    checkBox.setTag(message);
                    checkBox.setVisibility(View.VISIBLE);
                    // The listener is attached before setChecked. If the restored state differs
                    // from what a recycled checkbox showed, that change reaches this listener with
                    // the new message in the tag.
                    checkBox.setOnCheckedChangeListener(checkedChangeListener);
                    // This uses the ArrayList parameter, which shadows the Set field of the same
                    // name, and contains compares by equals. A null or empty list leaves every box
                    // unchecked.
                    if (!CollectionUtils.isEmpty(selectedMessages) && selectedMessages
                            .contains(message)) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }

            // Runs last, after the shared views are set, and only for a non-null message.
            bindContent(position, message);
        }
    }

    protected abstract void bindContent(final int position, MessageVo message);


    /**
     * Maps the adapter's item view type to a holder class. Types 8 and 18 share one holder, and
     * types 9 and 19 share another. Type 50 maps to NewSignHolder. Type 22 and every value not
     * listed fall to DefaultViewTypeHolder, so the method never returns null.
     */
    public static BaseMessageViewHolder create(Context context, int itemViewType) {
        BaseMessageViewHolder holder;
        switch (itemViewType) {
            case 0:
                holder = new ViewType0Holder(context);
                break;
            case 1:
                holder = new ViewType1Holder(context);
                break;
            case 2:
                holder = new ViewType2Holder(context);
                break;
            case 3:
                holder = new ViewType3Holder(context);
                break;
            case 4:
                holder = new ViewType4Holder(context);
                break;
            case 5:
                holder = new ViewType5Holder(context);
                break;
            case 6:
                holder = new ViewType6Holder(context);
                break;
            case 7:
                holder = new ViewType7Holder(context);
                break;
            case 8:
            case 18:
                holder = new ViewType8Holder(context);
                break;
            case 9:
            case 19:
                holder = new ViewType9Holder(context);
                break;
            case 10:
                holder = new ViewType10Holder(context);
                break;
            case 11:
                holder = new ViewType11Holder(context);
                break;
            case 12:
                holder = new ViewType12Holder(context);
                break;
            case 13:
                holder = new ViewType13Holder(context);
                break;
            case 14:
                holder = new ViewType14Holder(context);
                break;
            case 15:
                holder = new ViewType15Holder(context);
                break;
            case 16:
                holder = new ViewType16Holder(context);
                break;
            case 17:
                holder = new ViewType17Holder(context);
                break;
            case 20:
                holder = new ViewType20Holder(context);
                break;
            case 21:
                holder = new ViewType21Holder(context);
                break;
            case 23:
                holder = new ViewType23Holder(context);
                break;
            case 24:
                holder = new ViewType24Holder(context);
                break;
            case 25:
                holder = new ViewType25Holder(context);
                break;
            case 26:
                holder = new ViewType26Holder(context);
                break;
            case 27:
                holder = new ViewType27Holder(context);
                break;
            case 28:
                holder = new ViewType28Holder(context);
                break;
            case 29:
                holder = new ViewType29Holder(context);
                break;
            case 30:
                holder = new ViewType30Holder(context);
                break;
            case 31:
                holder = new ViewType31Holder(context);
                break;
            case 32:
                holder = new ViewType32Holder(context);
                break;
            case 33:
                holder = new ViewType33Holder(context);
                break;
            case 34:
                holder = new ViewType34Holder(context);
                break;
            case 35:
                holder = new ViewType35Holder(context);
                break;
            case 36:
                holder = new ViewType36Holder(context);
                break;
            case 37:
                holder = new ViewType37Holder(context);
                break;
            case 38:
                holder = new ViewType38Holder(context);
                break;
            case 39:
                holder = new ViewType39Holder(context);
                break;
            case 40:
                holder = new ViewType40Holder(context);
                break;
            case 41:
                holder = new ViewType41Holder(context);
                break;
            case 42:
                holder = new ViewType42Holder(context);
                break;
            case 43:
                holder = new ViewType43Holder(context);
                break;
            case 44:
                holder = new ViewType44Holder(context);
                break;
            case 45:
                holder = new ViewType45Holder(context);
                break;
            case 46:
                holder = new ViewType46Holder(context);
                break;
            case 47:
                holder = new ViewType47Holder(context);
                break;
            case 48:
                holder = new ViewType48Holder(context);
                break;
            case 49:
                holder = new ViewType49Holder(context);
                break;
            case 50:
                holder = new NewSignHolder(context);
                break;
            case 51:
                holder = new ViewType51Holder(context);
                break;
            case 52:
                holder = new ViewType52Holder(context);
                break;
            case 53:
                holder = new ViewType53Holder(context);
                break;
            case 54:
                holder = new ViewType54Holder(context);
                break;
            case 55:
                holder = new ViewType55Holder(context);
                break;
            // Catches every type not listed above, including 22.
            default:
                holder = new DefaultViewTypeHolder(context);
                break;
        }
        return holder;
    }

    /**
     * Dispatches a click by the clicked view's id and reads the message from that view's tag. A
     * tag whose type does not match the cast throws ClassCastException, and in several branches a
     * null tag throws NullPointerException. Nothing happens in select mode.
     */
    @Override
    public void doClick(View view) {
        if (inSelectMode) {
            return;
        }
        switch (view.getId()) {
            case R.id.root:
            case R.id.chat_assistant_root:
            case R.id.message_mail_root:
                // These three root views share one path, which marks the message read and opens
                // whatever its type links to.
                openAction(context, view.getTag());
                break;
            case R.id.chat_multi_layout:
                MultiMessageVo multiMessageVo = (MultiMessageVo) view.getTag();
                MultiMsgActivity.start(context, multiMessageVo.content, multiMessageVo.list);
                break;
            case R.id.chat_position_layout:
                EventReporter.onEvent(EventIds.CLICK_POSITION_MESSAGE);
                PositionMessageVo positionMessageVo = (PositionMessageVo) view.getTag();
                if (positionMessageVo != null) {
                    PositionLookActivity.start(context, positionMessageVo);
                }
                break;
            case R.id.chat_praise_root:
                EventReporter.onEvent(EventIds.CLICK_PRAISE_MESSAGE);
                PraiseMessageVo praiseMessage = (PraiseMessageVo) view.getTag();
                if (praiseMessage != null) {
                    PraiseVo praiseVo = praiseMessage.mPraiseVo;
                    if (praiseVo != null) {
                        CommonRedirectActivity.start(context, praiseVo.getAction());
                    }
                }
                break;
            case R.id.chat_redpacket_layout:
                // Marks the packet message read before checking it. Type 4 needs a single location
                // fix and sends its coordinates. Every other type is checked at once with 0, 0 as
                // coordinates.
                RedpacketMessageVo redPacketMessage = (RedpacketMessageVo) view.getTag();
                if (redPacketMessage != null && redPacketMessage.redPacketVo != null) {
                    ChatDataManager dataManager = ServiceManager.getInstance().getConversationManager()
                            .getChatDataManager(redPacketMessage.cid);
                    if (dataManager != null) {
                        dataManager.markRead(redPacketMessage);
                    }
                    if (redPacketMessage.redPacketVo.getType() == 4) {
                        // RxPermissions needs an Activity. The request emits one boolean that is
                        // true only when both location permissions are granted.
                        new RxPermissions((Activity) context)
                                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(granted -> {
                                    if (granted) {
                                        ((AppBaseActivity) context).showProgressDialog();
                                        view.setEnabled(false);
                                        TrailLocation
                                                .locateSingle((Activity) context)
                                                .compose(RxSchedulers.applySchedulers())
                                                .subscribe(new io.reactivex.observers.DisposableObserver() {

                                                    @Override
                                                    public void onNext(Object object) {
                                                        handleLocation((AMapLocation) object);
                                                    }

                                                    public void handleLocation(AMapLocation aMapLocation) {
                                                        // Only the first location emitted reaches the check,
                                                        // through onNext; onComplete does nothing.
                                                        chatListener.checkRedPacket(redPacketMessage.redPacketVo, aMapLocation.getLatitude(), aMapLocation.getLongitude(), view);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        ((AppBaseActivity) context).hideProgressDialog();
                                                        view.setEnabled(true);
                                                        if (e instanceof AceException) {
                                                            //权限问题
                                                            if (((AceException) e).getCode() == 12) {
                                                                AppUtils.showLocationDialog((Activity) context);
                                                            } else {
                                                                ToastUtils.showToast(context, e.getMessage());
                                                            }
                                                        } else {
                                                            ToastUtils.showToast(context, "定位失败");
                                                        }
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }

                                                });
                                    } else {
                                        // A denied permission leads to the same location dialog as
                                        // error code 12.
                                        AppUtils.showLocationDialog((Activity) context);
                                    }
                                });
                    } else {
                        // Disabled before the check for the same reason as on the location path,
                        // and the view is passed along with the request.
                        view.setEnabled(false);
                        chatListener.checkRedPacket(redPacketMessage.redPacketVo, 0, 0, view);
                    }
                }
                break;
            case R.id.add_group_root:
                AddGroupMessageVo addGroupMessage = (AddGroupMessageVo) view.getTag();
                // Marks the message read. If the group is already known locally, the chat detail
                // opens by the group id as cid with mode 2. Otherwise chatListener.sendRedPacket
                // receives the group id and operator uid.
                if (addGroupMessage != null && addGroupMessage.addGroupVo != null) {
                    ChatDataManager dataManager = ServiceManager.getInstance().getConversationManager()
                            .getChatDataManager(addGroupMessage.cid);
                    if (dataManager != null) {
                        dataManager.markRead(addGroupMessage);
                    }

                    if (ServiceManager.getInstance().getGroupManager()
                            .getGroup(addGroupMessage.addGroupVo.getGroupId()) != null) {
                        ChatDetailActivity.startByCid(context,
                                String.valueOf(addGroupMessage.addGroupVo.getGroupId()),
                                2);
                    } else {
                        chatListener.sendRedPacket(addGroupMessage.addGroupVo.getGroupId(),
                                addGroupMessage.addGroupVo.getOptUid());
                    }

                }
                break;
            case R.id.message_receive_card:
            case R.id.message_send_card:
                CardMessageVo cardMessageVo = (CardMessageVo) view.getTag();
                // Only the receive variant of each card, disk, trail or vote view adds to the
                // unread set; the send variant only opens the item.
                if (view.getId() == R.id.message_receive_card) {
                    collectUnread(cardMessageVo);
                }
                // cardMessageVo itself is not null-checked, so its view must carry a tag.
                if (cardMessageVo.cardVo != null) {
                    RolodexInfoActivity.start(context, cardMessageVo.cardVo.getCardId());
                }
                break;
            case R.id.message_receive_disk:
            case R.id.message_send_disk:
                DiskMessageVo diskMessageVo = (DiskMessageVo) view.getTag();
                if (view.getId() == R.id.message_receive_disk) {
                    collectUnread(diskMessageVo);
                }
                AppUtils.previewDiskFile(context, diskMessageVo);
                break;
            case R.id.message_receive_trail:
            case R.id.message_send_trail:
                TrailMessageVo trailMessageVo = (TrailMessageVo) view.getTag();
                if (view.getId() == R.id.message_receive_trail) {
                    collectUnread(trailMessageVo);
                }
                // When the trail data is null, the click still counts as read on the receive side
                // but opens nothing.
                if (trailMessageVo.mImTrailVo != null) {
                    RecordDetailActivity.start(context,
                            trailMessageVo.mImTrailVo.getRecordId(), 0);
                }
                break;
            case R.id.message_receive_vote:
            case R.id.message_send_vote:
                VoteMessageVo messageVo = (VoteMessageVo) view.getTag();
                if (view.getId() == R.id.message_receive_vote) {
                    collectUnread(messageVo);
                }
                if (messageVo.imVoteVo != null) {
                    ActVoteDetail.start(context,
                            Long.valueOf(messageVo.imVoteVo.getVoteId()));
                }
                break;
            case R.id.message_receive_step_share:
            case R.id.message_send_step_share:
                // The instanceof test also rejects a null tag, so this branch cannot throw on a
                // missing tag.
                if (view.getTag() instanceof StepMessageVo) {
                    StepMessageVo stepMessage = (StepMessageVo) view.getTag();
                    if (stepMessage != null && stepMessage.mStepVo != null) {
                        CommonWebViewActivity
                                .startWithCookieAndShare(context, stepMessage.mStepVo.getUrl(), false, false);
                    }
                }
                break;
            case R.id.picture_receive_image:
            case R.id.picture_send_image:
                // 打开预览窗口, 查看大图
                MessageVo message = (MessageVo) view.getTag();
                // Builds the preview list from every image message in the bound list that has a
                // URL or a local path, and records the tapped one's index by reference. Example:
                // [A with URL, text, B with neither, C with path] and a tap on C gives the list
                // [A, C] and index 1. If the tapped image has neither, the index stays 0.
                if (message instanceof ImageMessageVo) {
                    ImageMessageVo pictureMessageVo = (ImageMessageVo) message;
                    if (pictureMessageVo.picture != null) {
                        ArrayList<ImageMessageVo> showImages = new ArrayList<>();
                        int selectIndex = 0;
                        int currentIndex = 0;
                        for (MessageVo msgVo : messages) {
                            if (msgVo.getType() == MessageVo.TYPE_IMAGE
                                    && msgVo instanceof ImageMessageVo) {
                                PictureVo pictureVo = ((ImageMessageVo) msgVo).picture;
                                if (pictureVo != null && (!TextUtils
                                        .isEmpty(pictureVo.getUrl()) || !TextUtils
                                        .isEmpty(pictureVo.getPath()))) {
                                    showImages.add((ImageMessageVo) msgVo);
                                    if (message == msgVo) {
                                        selectIndex = currentIndex;
                                    }
                                    currentIndex++;
                                }
                            }
                        }
                        // The final flag is true in chat type 1 or in a private chat.
                        ShowImageActivity.startWithMessages(context,
                                showImages, currentIndex == 0 ? selectIndex : selectIndex,
                                chatType == 1
                                        || isPrivate, true);
                    }
                } else if (message instanceof CustomSmileMessageVo) {
                    // A custom smile tapped in the same image view opens its detail instead of the
                    // gallery.
                    CustomSmileVo customSmile = ((CustomSmileMessageVo) message).customSmileVo;
                    if (customSmile != null) {
                        SmileDetailActivity.start(context,
                                customSmile, chatType == 1);
                    }
                }

                break;
            case R.id.message_receive_bonus:
                BonusMessageVo bonusMessageVo = (BonusMessageVo) view.getTag();
                if (bonusMessageVo != null && bonusMessageVo.bonus != null) {
                    chatListener
                            .loadGiveDetail(bonusMessageVo.bonus.getGiveDetailId());
                }
                break;
            case R.id.message_link_root:
                Object tag = view.getTag();
                // A non-empty action takes priority over the URL; when both are empty nothing
                // opens.
                if (tag instanceof AssistantMessageVo) {
                    AssistantMessageVo assistantMessageVo = (AssistantMessageVo) tag;
                    if (assistantMessageVo != null && assistantMessageVo.assistantVo != null) {
                        String url = assistantMessageVo.assistantVo.getUrl();
                        if (!TextUtils.isEmpty(assistantMessageVo.assistantVo.getAction())) {
                            CommonRedirectActivity.start(context, assistantMessageVo.assistantVo.getAction());
                        } else if (!TextUtils.isEmpty(url)) {
                            CommonWebViewActivity.start(context, url);
                        }
                    }
                }
                break;
            case R.id.vedio_image:
                // The tag must be present; only the vedioVo payload is checked for null.
                VedioMessageVo video = (VedioMessageVo) view.getTag();
                if (video.vedioVo != null) {
                    VedioPlayActivity.start(context, video.vedioVo);
                }
                break;

            case R.id.message_receive_openaccount:
            case R.id.message_send_openaccount:
                OpenMessageVo open = (OpenMessageVo) view.getTag();
                if (open.openVo != null) {
                    OpenAccountDetailActivity.start(context,
                            open.openVo.getOpenId());
                }
                break;
            case R.id.unread_count:
                // Opens the same member screen as a single tap on one's own message, but directly
                // and for any sender.
                MessageVo messages = (MessageVo) view.getTag();
                if (messages != null) {
                    EventReporter.onEvent(EventIds.CLICK_UNREAD_COUNT);
                    ChatMemberActivity.start(context, Long.valueOf(messages.cid), messages.messageId);
                }
                break;
            case R.id.message_schedule_root:
                // Type 17 opens the simple detail with the whole message, and type 27 follows
                // scheduleVo's action. Other types do nothing.
                ScheduleMessageVo scheduleMessage = (ScheduleMessageVo) view.getTag();
                if (scheduleMessage.type == 17) {
                    ScheduleSimpleDetailActivity.start(context, scheduleMessage);
                } else if (scheduleMessage.type == 27) {
                    if (scheduleMessage.scheduleVo != null) {
                        String url = scheduleMessage.scheduleVo.getAction();
                        if (!TextUtils.isEmpty(url)) {
                            CommonRedirectActivity.start(context, url);
                        }
                    }

                }
                break;
            case R.id.action_button:
                // The tag here is the redirect target string itself, not a message.
                if (view.getTag() != null) {
                    String url = (String) view.getTag();
                    if (!StringUtils.isEmpty(url)) {
                        CommonRedirectActivity.start(context, url);
                    }
                }
                break;
            case R.id.money_system_root:
                // After the redirect this case falls through into default, which only breaks.
                MoneySystemMessageVo msmessage = (MoneySystemMessageVo) view.getTag();
                if (msmessage != null && msmessage.systemVo != null && !TextUtils
                        .isEmpty(msmessage.systemVo.getAction())) {
                    CommonRedirectActivity.start(context, msmessage.systemVo.getAction());
                }
            default:
                break;
        }
    }

    /**
     * Every MessageVo is marked read first, through its conversation's data manager when one
     * exists. The type checks that follow are separate ifs rather than else-ifs, so every matching
     * branch runs. Only the approve branch returns early.
     */
    public static void openAction(Context context, Object obj) {
        if (obj instanceof MessageVo) {
            MessageVo msg = (MessageVo) obj;
            ChatDataManager dataManager = ServiceManager.getInstance().getConversationManager()
                    .getChatDataManager(msg.cid);
            if (dataManager != null) {
                dataManager.markRead(msg);
            }
        }

        if (obj instanceof AssistantMessageVo) {
            AssistantMessageVo assistantMessage = (AssistantMessageVo) obj;
            AssistantVo assistantVo = assistantMessage.assistantVo;
            if (assistantVo != null) {
                // A cid starting with "oa" also reports an AssistantEvent that carries the cid
                // twice, a fixed "1" and the message id.
                if (assistantMessage.getCid().startsWith("oa")) {
                    AssistantEvent assistantEvent = new AssistantEvent(
                            assistantMessage.getCid(),
                            assistantMessage.getCid(), "1");
                    assistantEvent
                            .setMessageId(String.valueOf(assistantMessage.messageId));
                    EventReporter.onEvent(assistantEvent);
                }
                if (!TextUtils.isEmpty(assistantVo.getAction())) {
                    String action = assistantVo.getAction();
                    // For this specific cid, a callback parameter is appended to the action before
                    // redirecting.
                    if (assistantMessage.getCid().equals("10108")) {
                        action = action + "&callback=notifyworkanno";
                    }
                    CommonRedirectActivity.start(context, action);
                } else {
                    String url = assistantVo.getUrl();
                    // Falls back to the web view only when the action is empty. Sharing is enabled
                    // when getIsShare() is 0.
                    if (!TextUtils.isEmpty(url)) {
                        CommonWebViewActivity
                                .startWithCookieAndShare(context, url, true, assistantVo.getIsShare() == 0);
                    }
                }
            }
        }
        if (obj instanceof ApproveMessageVo) {
            ApproveVo approveVo = ((ApproveMessageVo) obj).approveVo;
            if (approveVo != null && !TextUtils.isEmpty(approveVo.getAction())) {
                CommonRedirectActivity.start(context, approveVo.getAction());
                return;
            }
        }
        if (obj instanceof MailMessageVo) {
            MailMessageVo mailMessageVo = (MailMessageVo) obj;
            if (mailMessageVo != null) {
                // mMailVo is read right after the type check; only the resulting URL is tested for
                // emptiness.
                String url = mailMessageVo.mMailVo.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    CommonWebViewActivity.startWithCookieAndShare(context, url, false, false);
                }
            }
        }

        if (obj instanceof LogMessageVo) {
            LogMessageVo mLogMessage = (LogMessageVo) obj;
            if (mLogMessage.logVo != null && !TextUtils
                    .isEmpty(mLogMessage.logVo.getAction())) {
                CommonRedirectActivity.start(context, mLogMessage.logVo.getAction());
            }
        }

        if (obj instanceof NewSystemMessageVo) {
            EventReporter.onEvent(EventIds.CLICK_SYSTEM_MESSAGE);
            NewSystemMessageVo systemMessage = (NewSystemMessageVo) obj;
            if (systemMessage.systemVo != null && !TextUtils
                    .isEmpty(systemMessage.systemVo.getAction())) {
                CommonRedirectActivity.start(context, systemMessage.systemVo.getAction());
            }
        }

        if (obj instanceof AppMessageVo) {
            AppMessageVo appMsg = (AppMessageVo) obj;
            AppMsgVo appMsgVo = appMsg.appMsgVo;
            if (appMsgVo != null && !TextUtils.isEmpty(appMsgVo.getAction())) {
                String action = appMsgVo.getAction();
                // The same cid as in the assistant branch gets the same callback suffix here, plus
                // its own event report.
                if (appMsg.getCid().equals("10108")) {
                    EventReporter.onEvent(EventIds.CLICK_WORK_ANNOUNCEMENT);
                    action = action + "&callback=notifyworkanno";
                }
                CommonRedirectActivity.start(context, action);
            }

        }

    }

    /**
     * Adds a message to the shared set only when it needs a receipt (isNeedBack or isBida) and is
     * neither read nor marked read-success. Because it is a Set, adding an equal message again has
     * no effect.
     */
    protected void collectUnread(MessageVo message) {
        if ((message.isNeedBack || message.isBida) && !message.isRead
                && !message.isReadSuccess) {
            selectedMessages.add(message);
        }
    }

    /**
     * Fits the picture inside a maxSize square, keeping the aspect ratio, with the short side
     * raised to at least minSize. With max 200 and min 60: 800x200 gives 200 by 50, raised to 60.
     * 100x1000 gives 20 by 200, so the width becomes 60. A square takes the else branch and gives
     * 200x200.
     */
    protected void resizeImage(int width, int height, ImageView imageView, View panelView) {
        // A zero dimension would divide by zero below, so the views keep their current size.
        if (width == 0 || height == 0) {
            return;
        }

        int maxSize = context.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.chat_picture_size);
        int minSize = context.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.chat_picture_min_size);

        int desWidth;
        int desHeight;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (width > height) {
            desWidth = maxSize;
            // Integer division truncates; the source size is multiplied first so the ratio is not
            // lost to rounding.
            desHeight = maxSize * height / width;
            if (desHeight < minSize) {
                desHeight = minSize;
            }
        } else {
            desHeight = maxSize;
            desWidth = width * maxSize / height;
            if (desWidth < minSize) {
                desWidth = minSize;
                // desHeight already equals maxSize on this path; only the width is raised.
                desHeight = maxSize;
            }
        }

        params.width = desWidth;
        params.height = desHeight;
        imageView.setLayoutParams(params);

        // The panel gets the same size as the image so the two stay aligned.
        ViewGroup.LayoutParams panelViewParams = panelView.getLayoutParams();
        panelViewParams.width = desWidth;
        panelViewParams.height = desHeight;
        panelView.setLayoutParams(panelViewParams);
    }

    /**
     * Applies the same sizing rule as resizeImage to a custom smile's stored size. A null smile or
     * a zero dimension leaves both views unchanged.
     */
    protected void resizeSmile(CustomSmileVo smile, ImageView imageView, View panelView) {

        if (smile == null) {
            return;
        }
        int tWidth = smile.getWidth();
        int tHeight = smile.getHeight();

        if (tWidth == 0 || tHeight == 0) {
            return;
        }

        int maxSize = context.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.chat_picture_size);
        int minSize = context.getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.chat_picture_min_size);

        int desWidth;
        int desHeight;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (tWidth > tHeight) {
            desWidth = maxSize;
            desHeight = maxSize * tHeight / tWidth;
            if (desHeight < minSize) {
                desHeight = minSize;
            }
        } else {
            desHeight = maxSize;
            desWidth = tWidth * maxSize / tHeight;
            if (desWidth < minSize) {
                desWidth = minSize;
                desHeight = maxSize;
            }
        }

        params.width = desWidth;
        params.height = desHeight;
        imageView.setLayoutParams(params);

        ViewGroup.LayoutParams panelViewParams = panelView.getLayoutParams();
        panelViewParams.width = desWidth;
        panelViewParams.height = desHeight;
        panelView.setLayoutParams(panelViewParams);
    }

    /**
     * Returns false when no cached smile matches the MD5, so the caller can load it some other
     * way. Returns true once the local image is set.
     */
    public static boolean loadSmileByMd5(String smileMd5, SimpleDraweeView smileView) {

        MessageTextFormatter.SmileCacheEntry smileCacheEntry = MessageTextFormatter.findSmileByMd5(smileMd5);
        if (smileCacheEntry == null) {
            return false;
        }

        showLocalSmile(smileCacheEntry, smileView);
        return true;
    }

    public static void showLocalSmile(MessageTextFormatter.SmileCacheEntry smileCacheEntry, SimpleDraweeView smileView) {
        Uri uri = Uri.parse("res://com.belrebex.sscy/" + smileCacheEntry.imageResId);
        smileView.getHierarchy().setPlaceholderImage(smileCacheEntry.placeholderResId);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest).setAutoPlayAnimations(true).build();
        smileView.setController(controller);
    }

    /**
     * Sizes the smile view to a 100 dp square and then loads it. A locally known smile is scaled
     * by its percent: 150 * percent / 100 dp with a 40 dp floor. Percent 20 gives 30 dp, raised to
     * 40 dp, and percent 80 gives 120 dp. A percent of zero or less keeps 100 dp. An unknown smile
     * is fetched from the file service.
     */
    public static void bindSmile(SmileMessageVo smileMessage, SimpleDraweeView v) {
        SmileVo smileVo = smileMessage.smileVo;
        if (smileVo != null) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.width = CommonUtils.dpToPxWithDensity(AppContext.getContext(), 100);
            layoutParams.height = layoutParams.width;

            MessageTextFormatter.SmileCacheEntry smileCacheEntry = MessageTextFormatter.findLocalSmile(smileVo.getMd5());
            if (smileCacheEntry != null) {
                // 本地表情
                if (smileVo.getPercent() > 0) {
                    // Integer arithmetic in dp, so percent 33 gives 49 dp before conversion to
                    // pixels.
                    int w = 150 * smileVo.getPercent() / 100;
                    int minW = CommonUtils.dpToPxWithDensity(AppContext.getContext(), 40);
                    int s = CommonUtils.dpToPxWithDensity(AppContext.getContext(), w);
                    if (minW > s) {
                        layoutParams.width = minW;
                    } else {
                        layoutParams.width = CommonUtils.dpToPxWithDensity(AppContext.getContext(), w);
                    }
                    layoutParams.height = layoutParams.width;
                }
                v.setLayoutParams(layoutParams);
                showLocalSmile(smileCacheEntry, v);
            } else {
                v.setLayoutParams(layoutParams);
                // 网络表情, 显示gif表情
                String md5 = smileVo.getGifMd5();
                // The GIF digest is preferred, and the plain MD5 is the fallback. If both are
                // empty, no controller is set and a recycled view keeps its previous image.
                if (TextUtils.isEmpty(md5)) {
                    md5 = smileVo.getMd5();
                }
                if (!TextUtils.isEmpty(md5)) {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri
                            .parse(UbanUrls.filesystemBaseUrl + "sfs/expression?digest=" + md5))
                            .build();
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setAutoPlayAnimations(true).build();
                    v.setController(controller);
                }
            }
        }
    }

    /**
     * Loads a picture URL into the view with a placeholder. For URLs on the checked CDN host that
     * have no query string yet, resize parameters are appended. An empty URL leaves the view as it
     * was.
     */
    protected void loadImage(final String url, final SimpleDraweeView imageView) {

        String newUrl = url;

        if (!TextUtils.isEmpty(newUrl)) {
            if (newUrl.contains("qiniucdn.com") && !newUrl.contains("?")) {
                int width = imageView.getLayoutParams().width;
                // A width that is not positive, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2),
                // falls back to the screen width minus 20 dp. For example, 1080 px at density 3
                // gives 1020.
                width = width > 0 ? width
                        : context.getResources().getDisplayMetrics().widthPixels - CommonUtils
                                .dpToPxWithDensity(context, 20);
                int height = imageView.getLayoutParams().height;
                // A height that is not positive falls back to 150 dp. For example, w=1020 and
                // h=450 at density 3 give the suffix ?imageView2/1/w/1020/h/450.
                newUrl = newUrl + "?imageView2/1/w/" + width + "/h/" + (height > 0 ? height
                        : CommonUtils.dpToPxWithDensity(context, 150));
            }
            // Any exception from parsing or building the request is swallowed, leaving the view
            // with whatever it showed before.
            try {
                Uri uri = Uri.parse(newUrl);
                imageView.getHierarchy().setPlaceholderImage(R.drawable.chat_picture_holder);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest).setAutoPlayAnimations(true).build();
                imageView.setController(controller);
            } catch (Exception ex) {

            }

        }
    }

    /**
     * Null or empty text hides the view without clearing the old text; non-empty text makes it
     * visible again.
     */
    public static void setTextOrHide(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public void showPopup(TextView tv) {
        // context must be an Activity, or the cast throws ClassCastException.
        PopupManager.getInstance().show((Activity) context, tv);
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
