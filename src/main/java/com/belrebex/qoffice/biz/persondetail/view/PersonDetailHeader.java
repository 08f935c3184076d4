/*
 * A header view for a person-detail screen. It inflates its layout, binds child views with
 * ButterKnife, and is filled by setData, which stores the person's ids, phone numbers and name in
 * fields that the click handler reads later. setData loads the avatar, asks the user service for a
 * status, shows the especially mark and the admin badge, and builds the phone row. setViewByType
 * then decides which of the chat, bida and call actions are active. Service results arrive through
 * RxJava observers or a callback, update the views, and post EventBus events. updateCallButton
 * reads fields that setData fills, so calling setViewByType before setData leaves the call action
 * disabled.
 */
package com.belrebex.qoffice.biz.persondetail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.ColorUtils;
import com.belrebex.component.util.PhoneUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.core.eventbus.EventPerson;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogUtil;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgHelper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.BidaMsgInputActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.persondetail.util.ContactHelper2;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;
import com.belrebex.qoffice.biz.umeet.PhoneSelectActivity;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.qoffice.widget.SecretDialog;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class PersonDetailHeader extends RelativeLayout {

    @BindView(com.belrebex.base.R.id.img_avatar)
    AvatarImageView imgAvatar;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.status_layout)
    View statusLayout;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.security_chat_layout)
    View securityChatLayout;

    @BindView(R.id.operater_layout)
    LinearLayout operaterLayout;

    @BindView(com.belrebex.base.R.id.chat_layout)
    View chatLayout;
    @BindView(com.belrebex.base.R.id.bida_layout)
    LinearLayout bidaLayout;
    @BindView(com.belrebex.base.R.id.call_layout)
    LinearLayout callLayout;

    @BindView(R.id.flag_layout)
    View flagLayout;
    @BindView(R.id.tv_flag_desc)
    TextView tvFlagDesc;
    @BindView(R.id.fi_flag)
    FontIcon flagIcon;

    @BindView(R.id.security_chat_icon)
    FontIcon securityChatIcon;
    @BindView(R.id.security_chat_tv)
    TextView securityChatTv;
    @BindView(com.belrebex.base.R.id.chat_icon)
    FontIcon chatIcon;
    @BindView(R.id.bida_icon)
    FontIcon bidaIcon;
    @BindView(R.id.call_icon)
    FontIcon callIcon;
    @BindView(com.belrebex.base.R.id.chat_tv)
    TextView chatTv;
    @BindView(R.id.bida_tv)
    TextView bidaTv;
    @BindView(R.id.call_tv)
    TextView callTv;

    @BindView(R.id.phone_layout)
    View phoneLayout;
    @BindView(com.belrebex.base.R.id.img_mobile)
    View callPhoneBtn;
    @BindView(R.id.btn_show_phone)
    View showPhoneBtn;
    @BindView(R.id.sms_layout)
    View smsLayout;

    @BindView(R.id.tv_especially)
    FontIcon tvEspecially;

    long userId;
    String mobile;
    /**
     * Text form of the user id, where empty means no id. Several paths parse it with Long.valueOf,
     * so any non-empty value must be numeric or a NumberFormatException is thrown.
     */
    String userIdText;
    String userName;
    String virtualCellPhone;
    String virtualCode;
    private Activity activity;
    /**
     * Stays 0 until setViewByType runs. With 0, updateCallButton does not disable calling on the
     * grounds of view type.
     */
    private int viewType;

    /**
     * Only setViewByType(2) sets this, and nothing here resets it. It makes phone-row clicks open
     * the action dialog that carries the virtual code and cell phone.
     */
    boolean virtualMode;

    /**
     * Passed to refreshAvatar on the first successful load. The first callback clears it whether
     * or not that load succeeded.
     */
    private boolean firstAvatarLoad = true;
    private Context context;

    public PersonDetailHeader(Context context) {
        this(context, null);
    }

    public PersonDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_persondetail_header, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Stores every argument in fields before touching views, because the avatar listener, the role
     * and phone helpers and the click handler all read those fields rather than the parameters.
     */
    public void setData(Activity activity, long userId,
                        final String userIdText,
                        String mobile,
                        final String userName,
                        final String virtualCode,
                        final String virtualCellPhone) {
        this.activity = activity;
        this.userId = userId;
        this.userIdText = userIdText;
        this.mobile = mobile;
        this.userName = userName;
        this.virtualCode = virtualCode;
        this.virtualCellPhone = virtualCellPhone;

        // An empty name leaves whatever text the layout or an earlier call put there.
        if (!StringUtils.isEmpty(userName)) {
            tvName.setText(userName);
        }

        // The listener is set before any loadAvatar call below. On success, refreshAvatar receives
        // the numeric id, or 0L when userIdText is empty.
        imgAvatar.setOnImgLoadListener(new AvatarImageView.OnImgLoadListener() {
            @Override
            public void onImgLoad(boolean success) {
                if (success) {
                    ContactHelper2.refreshAvatar(PersonDetailHeader.this.getContext(),
                            imgAvatar, firstAvatarLoad, userId, userName,
                            StringUtils.isEmpty(userIdText) ? 0L : Long.valueOf(userIdText));
                }
                firstAvatarLoad = false;
            }
        });

        // Picks the avatar source. "" uses the three-argument load with null, "42" uses the text
        // id, and "0" or "-5" fall back to the null form like the empty case.
        if (StringUtils.isEmpty(userIdText)) {
            imgAvatar.loadAvatar(userId, userName, null);
        } else if (Long.valueOf(userIdText) > 0) {
            imgAvatar.loadAvatar(userId, userName, userIdText, false);
        } else {
            imgAvatar.loadAvatar(userId, userName, null);
        }

        // A status value shows the status row with text built by AppUtils, while any error hides
        // the whole row. Completion changes nothing.
        AppContext.getInstance().getUserService().getUserStatus(userId, userIdText).subscribeWith(new DisposableObserver<UserStatusVO>() {

            @Override
            public void onNext(UserStatusVO userStatus) {
                statusLayout.setVisibility(VISIBLE);
                tvStatus.setText(AppUtils.getUserStatusText(userStatus));
            }

            @Override
            public void onError(Throwable t) {
                statusLayout.setVisibility(GONE);
            }

            @Override
            public void onComplete() {

            }
        });

        // The especially mark is looked up by the text id, not the numeric one.
        boolean isEscape = AppContext.getInstance().getFrequentService().isEspecially(userIdText);
        setEscape(isEscape);

        getRoles();
        updatePhoneSection(userIdText);
    }

    private void setEscape(boolean escape) {
        if (escape) {
            tvEspecially.setVisibility(VISIBLE);
        } else {
            tvEspecially.setVisibility(GONE);
        }
    }

    /**
     * On success the mark is hidden and EventFrequentRefresh is posted so that listeners elsewhere
     * can reload. On failure the mark is left as it was and only the error message is shown.
     */
    public void removeEspecially(String uid) {
        AppContext.getInstance().getFrequentService().removeFrequent(uid).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                ToastUtils.showToast(context, com.belrebex.base.R.string.especially_cancel_success);
                tvEspecially.setVisibility(GONE);
                EventBus.getDefault().post(new EventFrequentRefresh());
            }

            @Override
            public void onError(Throwable t) {
                ErrorHandler.handleError(t, (errorCode, errMsg) -> ToastUtils.showToast(context, errMsg));
            }
        });
    }

    /**
     * Mirror of removeEspecially. The mark is shown only after the service completes, so a failed
     * add leaves the view unchanged.
     */
    public void addEspecially(String uid, String markName) {
            AppContext.getInstance().getFrequentService().addFrequent(uid, markName).subscribeWith(new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    tvEspecially.setVisibility(VISIBLE);
                    ToastUtils.showToast(context, com.belrebex.base.R.string.especially_add_success);
                    EventBus.getDefault().post(new EventFrequentRefresh());
                }

                @Override
                public void onError(Throwable t) {
                    ErrorHandler.handleError(t, (errorCode, errMsg) -> {
                        // Error code 999 shows a fixed local message instead of the server's text.
                        // Every other code shows errMsg as returned.
                        if (errorCode == 999) {// 数量超出限制
                            ToastUtils.showToast(context, com.belrebex.base.R.string.especially_add_error_max);
                        } else {
                            ToastUtils.showToast(context, errMsg);
                        }
                    });
                }
            });
    }

    /**
     * Does nothing without a text id, so the badge then keeps the visibility it already had. Role
     * 1 shows the enterprise label, role 2 the department label, each in its own colours, and any
     * other role hides the badge.
     */
    private void getRoles() {
        if (!TextUtils.isEmpty(userIdText)) {
            int role = AppUtils.getAdminRole(userId, String.valueOf(userIdText));
            switch (role) {
                case 1:
                    flagLayout.setVisibility(VISIBLE);
                    tvFlagDesc.setText(R.string.administrator_enterprise);
                    ColorUtils.setViewBackgroundColor(flagIcon, context.getResources().getColor(com.belrebex.base.R.color.c_vip));
                    ColorUtils.setViewBackgroundColor(tvFlagDesc, context.getResources().getColor(com.belrebex.base.R.color.c_vip1));
                    break;
                case 2:
                    flagLayout.setVisibility(VISIBLE);
                    tvFlagDesc.setText(R.string.administrator_dept);
                    ColorUtils.setViewBackgroundColor(flagIcon, context.getResources().getColor(R.color.c_a_blue));
                    ColorUtils.setViewBackgroundColor(tvFlagDesc, context.getResources().getColor(com.belrebex.base.R.color.c_a_blue1));
                    break;
                default:
                    flagLayout.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * Refreshes the call button first, because it also depends on mobile. There are then three
     * outcomes: no mobile hides the row and SMS; a hidden number shows a masked copy, swaps the
     * call button for the show-phone button and disables the row; a visible number shows it in
     * full with calling, SMS and long-press copy.
     */
    private void updatePhoneSection(String xnId) {
        updateCallButton();
        if (StringUtils.isEmpty(mobile)) {
            phoneLayout.setVisibility(GONE);
            setCanSendSms(false);
        } else {
            phoneLayout.setVisibility(VISIBLE);
            // Visibility is decided per person id by AccountManager, not per number.
            if (!AccountManager.getInstance().isPhoneVisible(xnId)) {
                phoneNumber.setText(PhoneUtils.maskMiddle(mobile));
                phoneNumber.setClickable(false);
                phoneNumber.setLongClickable(false);
                callPhoneBtn.setVisibility(GONE);
                showPhoneBtn.setVisibility(VISIBLE);
                setCanSendSms(false);
                phoneLayout.setEnabled(false);
            } else {
                phoneLayout.setEnabled(true);
                phoneNumber.setText(mobile);
                phoneNumber.setClickable(true);
                phoneNumber.setLongClickable(true);
                setCanSendSms(true);
                OnLongClickListener clickListener =
                    new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // mobile is read again at press time because it is a field, not the value
                        // captured when the listener was made.
                        if (!TextUtils.isEmpty(mobile)){
                            EventReporter.onEvent(EventIds.PHONE_LONG_PRESS);
                            PersonDetailDialogs.showCopyDialog(context, mobile);
                        }
                        return true;
                    }
                };

                phoneNumber.setOnLongClickListener(clickListener);
                showPhoneBtn.setVisibility(GONE);
                callPhoneBtn.setVisibility(VISIBLE);
            }
        }
    }

    private void setCanSendSms(boolean canSend) {
        if (canSend) {
            smsLayout.setVisibility(VISIBLE);
        } else {
            smsLayout.setVisibility(GONE);
        }
    }

    /**
     * Sends a copy of the organisation ids with the person's details. The result is observed on
     * the main thread because both handlers touch views or show toasts.
     */
    public void requestShowPhone(final String uid, final String phone, final String name) {
        AppContext.getInstance().getPhoneService()
                .checkPhone(new ArrayList<>(OrgHelper.getInstance().getOrgIds()), uid, phone, name)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Success posts EventPerson with isShowPhone set, then rebuilds the phone
                        // section. The number becomes visible only if AccountManager now reports
                        // it visible for this id.
                        EventPerson eventPerson = new EventPerson();
                        eventPerson.isShowPhone = true;
                        EventBus.getDefault().post(eventPerson);
                        updatePhoneSection(uid);
                    }
                    @Override
                    public void onError(Throwable t) {
                        ErrorHandler.handleError(t, (errorCode, errMsg) -> ToastUtils.showToast(context, errMsg));
                    }
                });
    }

    /**
     * viewType is stored before any branch so that updateCallButton sees the new type. Types 1 and
     * 3 enable chat only, type 2 enables chat and bida, and 4 to 6 enable neither. Any other value
     * only shows the action bar and leaves the buttons as they were.
     */
    public void setViewByType(int type) {
        this.viewType = type;
        operaterLayout.setVisibility(VISIBLE);
        switch (type) {
            case 1:
                updateCallButton();
                setChatIconView(true);
                setBidaIconView(false);
                break;
            case 2:
                updateCallButton();
                setChatIconView(true);
                setBidaIconView(true);
                // Once set here, later phone-row clicks use the virtual phone actions.
                virtualMode = true;
                break;
            case 3:
                updateCallButton();
                setChatIconView(true);
                setBidaIconView(false);
                break;
            case 4:
                updateCallButton();
                setChatIconView(false);
                setBidaIconView(false);
                break;
            case 5:
                updateCallButton();
                setChatIconView(false);
                setBidaIconView(false);
                break;
            case 6:
                updateCallButton();
                setChatIconView(false);
                setBidaIconView(false);
                break;
        }
    }

    /**
     * A request to enable is turned into disabled when there is no text id, because both chat
     * paths need one. Normal chat and secret chat always switch together.
     */
    private void setChatIconView(boolean enabled) {
        if (TextUtils.isEmpty(userIdText) && enabled) {
            enabled = false;
        }
        if (enabled) {
            chatIcon.setTextColor(getResources().getColor(R.color.c_brand));
            chatTv.setTextColor(getResources().getColor(R.color.c_gray5));
            chatLayout.setClickable(true);

            securityChatIcon.setTextColor(getResources().getColor(R.color.c_brand));
            securityChatTv.setTextColor(getResources().getColor(R.color.c_gray5));
            securityChatLayout.setClickable(true);
        } else {
            chatIcon.setTextColor(getResources().getColor(R.color.c_gray3));
            chatTv.setTextColor(getResources().getColor(R.color.c_gray3));
            chatLayout.setClickable(false);

            securityChatIcon.setTextColor(getResources().getColor(R.color.c_gray3));
            securityChatTv.setTextColor(getResources().getColor(R.color.c_gray3));
            securityChatLayout.setClickable(false);
        }
    }

    /**
     * After the type check, a single non-empty contact value is enough. For example, with view
     * type 2, the platform off, an empty mobile and a virtual cell phone set, the call button is
     * enabled; with all three values empty it is disabled.
     */
    private void updateCallButton() {
        // calling is only possible for view types other than 1, 3, 4, 5 and 6 while the platform check is off
        boolean enabled = true;
        if (OpenPlatformManager.getInstance().isEnabled()
                || viewType == 1
                || viewType == 3
                || viewType == 4
                || viewType == 5
                || viewType == 6) {
            enabled = false;
        }

        if (enabled) {
            enabled = !TextUtils.isEmpty(mobile);
            enabled = enabled || !TextUtils.isEmpty(virtualCellPhone);
            enabled = enabled || !TextUtils.isEmpty(userIdText);
        }
        if (enabled) {
            callIcon.setTextColor(getResources().getColor(R.color.c_brand));
            callTv.setTextColor(getResources().getColor(R.color.c_gray5));
            callLayout.setClickable(true);
        } else {
            callIcon.setTextColor(getResources().getColor(R.color.c_gray3));
            callTv.setTextColor(getResources().getColor(R.color.c_gray3));
            callLayout.setClickable(false);
        }
    }

    /**
     * The bida layout is always made visible. Only when enabled does it get the white_item_click
     * background, so a disabled one has no pressed look.
     */
    private void setBidaIconView(boolean enabled) {
        Drawable dr = getResources().getDrawable(com.belrebex.base.R.drawable.white_item_click);
        bidaLayout.setClickable(enabled);
        bidaLayout.setBackgroundDrawable(enabled ? dr : null);
        bidaLayout.setVisibility(VISIBLE);

        bidaIcon.setTextColor(getResources().getColor(enabled ? R.color.c_brand : R.color.c_gray3));
        bidaTv.setTextColor(getResources().getColor(enabled ? R.color.c_gray5 : R.color.c_gray3));
    }

    /**
     * One handler for every clickable child, dispatched on the view id.
     */
    @OnClick({R.id.security_chat_layout, com.belrebex.base.R.id.chat_layout, R.id.phone_number, com.belrebex.base.R.id.img_avatar, R.id.btn_show_phone, R.id.sms_layout, R.id.phone_layout, com.belrebex.base.R.id.bida_layout, com.belrebex.base.R.id.call_layout, com.belrebex.base.R.id.img_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.belrebex.base.R.id.bida_layout:
                // Bida needs a text id; without one the click is ignored without a message.
                if (!StringUtils.isEmpty(userIdText)) {
                    EventReporter.onEvent(EventIds.BIDA_CLICK);
                    BidaMsgInputActivity.start(activity, userIdText, 0, false, 100);
                }
                break;
            case com.belrebex.base.R.id.img_avatar:
                // The avatar opens in the image viewer only when it has loaded an image. The
                // "&fileType=0" fragment is removed from the stored URL, and the picture is passed
                // with a fixed 600 by 800 size whatever its real dimensions.
                if (imgAvatar != null && imgAvatar.hasImage()) {
                    String photo = imgAvatar.getmUrl();
                    photo = photo.replace("&fileType=0", "");
                    ArrayList<PictureVo> pictures = new ArrayList<>();

                    PictureVo picture = new PictureVo();
                    picture.setPath(photo);
                    picture.setUrl(photo);
                    picture.setWidth(600);
                    picture.setHeight(800);
                    pictures.add(picture);
                    ShowImageActivity.startWithPictures(context, pictures, 0, false, false);
                }
                break;
            case R.id.phone_layout:
            case R.id.phone_number:
                // The phone row and the number text share this branch; virtualMode chooses between
                // plain call choices and the virtual phone action dialog.
                if (!virtualMode) {
                    PersonDetailDialogs.showDefaultCallChoices(activity, mobile, true, userName, userIdText);
                } else {
                    PersonDetailDialogs.showPhoneActions(activity, userName, userIdText, mobile,
                            virtualCode, virtualCellPhone, true);
                }
                break;
            case com.belrebex.base.R.id.call_layout:
                // Skips only when both the mobile and a valid id are missing, so either one is
                // enough to open phone selection. The virtual fields are copied only when
                // non-empty.
                if (StringUtils.isEmpty(mobile) && StringUtils.isInvalidId(userIdText)){
                    break;
                }
                PhoneMemberVo phoneMemberVo = new PhoneMemberVo();
                phoneMemberVo.setPhone(mobile);
                phoneMemberVo.setName(userName);
                phoneMemberVo.setUserId(userIdText);
                if (!TextUtils.isEmpty(virtualCellPhone)) {
                    phoneMemberVo.setVirtualCellPhone(virtualCellPhone);
                }
                if (!TextUtils.isEmpty(virtualCode)) {
                    phoneMemberVo.setVirtualCode(virtualCode);
                }
                PhoneSelectActivity.start(context, phoneMemberVo);
                break;
            case com.belrebex.base.R.id.img_mobile:
                String jobNumber = "";
                // The call icon dials directly through ContactHelper2 without the choice dialog.
                ContactHelper2.callPhone(activity, null, mobile, userIdText, userName);
                break;
            case R.id.btn_show_phone:
                requestShowPhone(userIdText, mobile, userName);
                break;
            case R.id.sms_layout:
                ContactHelper2.sendSms(context, mobile);
                break;
            case R.id.security_chat_layout:
                // If a secret group already exists for this id, it is opened by its cid and no
                // event is reported. Otherwise the duration dialog is shown.
                GroupVo group = AppContext.getInstance().getGroupService().getSecurityGroup(userIdText);
                if (group != null) {
                    ChatDetailActivity.startByCid(activity, String.valueOf(group.cid), 2);
                    break;
                }

                SecretDialog secretDialog = new SecretDialog(activity);
                secretDialog.setOnConfirmListener(new SecretDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int timeType) {
                        // Time type 0 maps to duration 1 and every other time type maps to 3.
                        createSecurityChat(timeType == 0 ? 1 : 3);
                    }
                });
                secretDialog.show();
                EventReporter.onEvent(EventIds.SECURITY_CHAT_CLICK);
                break;
            case com.belrebex.base.R.id.chat_layout:
                ContactHelper2.startChat(activity, userIdText, userName);
                break;
        }
    }

    /**
     * The activity is cast to AppBaseActivity for the progress dialog, so setData must have been
     * given one. userIdText must parse as a long.
     */
    private void createSecurityChat(int duration) {
        ArrayList<UserVo> createUsers = new ArrayList<>();
        UserVo userVo = new UserVo();
        userVo.setUid(Long.valueOf(userIdText));
        userVo.setName(userName);
        createUsers.add(userVo);
        ((AppBaseActivity) activity).showProgressDialog();
        // The group name joins the signed-in user's name and this person's name with "&".
        String groupName = AccountManager.getInstance().getUserName() + "&" + userName;
        AppContext.getInstance().getChatService().createSecretChat(createUsers, groupName, duration,
                new SafeDataCallback<String>(activity) {
                    @Override
                    public void onDataSuccess(String chatId) {
                        ((AppBaseActivity) PersonDetailHeader.this.activity).hideProgressDialog();
                        // The progress dialog is hidden on both success and failure before
                        // anything else happens.
                        ChatDetailActivity.startByCid(PersonDetailHeader.this.activity, chatId, 2);
                    }

                    @Override
                    public void onException(int errorCode, String errMsg) {
                        ((AppBaseActivity) PersonDetailHeader.this.activity).hideProgressDialog();
                        // Error code 631 shows a confirm dialog. Confirming opens an ordinary chat
                        // with this person, prefilled with a reminder text that includes the share
                        // URL. All other errors go to the default SafeDataCallback handling.
                        if (errorCode == 631) {
                            DialogUtil.showConfirmDialog(PersonDetailHeader.this.activity,
                                    PersonDetailHeader.this.getContext().getString(com.belrebex.base.R.string.schedule_remind),
                                    PersonDetailHeader.this.getContext().getString(com.belrebex.base.R.string.version_old),
                                    PersonDetailHeader.this.getContext().getString(com.belrebex.base.R.string.confirm),
                                    new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            ChatDetailActivity.startWithText(mContext, String.valueOf(userIdText), userName, 1,
                                                    PersonDetailHeader.this.getContext().getString(com.belrebex.base.R.string.version_old_remind, UbanUrls.SHARE_URL));
                                        }
                                    });
                        } else {
                            super.onException(errorCode, errMsg);
                        }
                    }
                }
        );
    }
}
