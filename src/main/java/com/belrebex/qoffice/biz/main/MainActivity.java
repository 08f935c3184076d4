package com.belrebex.qoffice.biz.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.request.callback.AfterCallListener;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.BitmapUtils;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.share.WeChatShare;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.NotificationUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.eventbus.EventAppCenterLoad;
import com.belrebex.core.eventbus.EventAutoSign;
import com.belrebex.core.eventbus.EventAutoSignSuccess;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventCustomize;
import com.belrebex.core.eventbus.EventEntryForeground;
import com.belrebex.core.eventbus.EventGoSchedule;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.eventbus.EventMatchedFriends;
import com.belrebex.core.eventbus.EventShowAd;
import com.belrebex.core.eventbus.EventShowBida;
import com.belrebex.core.widget.FragmentTabHost;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.BannerDialog;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.HintDialog;
import com.belrebex.core.widget.dialog.MessageDialog;
import com.belrebex.core.widget.dialog.TipDialog;
import com.belrebex.core.widget.dialog.UpgradeDialog;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.service.MailPullService;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.advert.AdDialogActivity;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.friends.NewFriendsActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.GroupEnterInfoListActivity;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.contacts.ContactsTab;
import com.belrebex.qoffice.biz.main.fragment.MessageFragment;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.rolodex.ActUploadList;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.sign.AutoSignManager;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryProvider;
import com.belrebex.qoffice.biz.umeet.SinglePhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.floating.FloatServiceRestart;
import com.belrebex.qoffice.biz.vote.ActVoteDetail;
import com.belrebex.qoffice.biz.work.MainFragment;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.workbench.container.SdContainerFragment;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.push.YoubanService;
import com.belrebex.qoffice.upgrade.model.VersionUpgradeInfo;
import com.belrebex.qoffice.widget.AutoSignDialog;
import com.belrebex.qoffice.widget.BidaDialog;
import com.belrebex.qoffice.widget.BidaView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 主界面Tab切换
 */
public class MainActivity extends AppBaseActivity implements View.OnClickListener {
    @BindView(R.id.tab_agenda)
    View mAgendaView;

    @BindView(R.id.tab_work)
    View mWorkView;

    @BindView(R.id.tab_message)
    View mMessageView;

    @BindView(R.id.tab_contacts)
    View mContactsView;

    @BindView(R.id.tab_service)
    View mServiceView;

    @BindView(R.id.tab_agenda_icon)
    ImageView tabAgendaIcon;

    @BindView(R.id.tab_work_icon)
    ImageView tabWorkIcon;

    @BindView(R.id.tab_message_icon)
    ImageView tabMessageIcon;

    @BindView(R.id.tab_contacts_icon)
    ImageView tabContactsIcon;

    @BindView(R.id.tab_service_icon)
    ImageView tabServiceIcon;

    @BindView(R.id.tab_contacts_dot)
    TextView tabContactsDot;

    @BindView(R.id.tab_agenda_dot_tv)
    TextView mAgendaDotView;

    @BindView(R.id.tab_agenda_dot)
    ImageView mAgendaDotImg;

    @BindView(R.id.tab_message_dot)
    TextView mMessageDotView;

    @BindView(R.id.tab_service_dot)
    ImageView mServiceDotView;

    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    private String currentTab = "";

    private Set<Fragment> attachedFragments = new HashSet<>();
    private int messageClickCount;

    private Runnable resetMessageClickRunnable = new Runnable() {
        @Override
        public void run() {
            messageClickCount = 0;
        }
    };

    private int backPressCount;

    private Runnable resetBackPressRunnable = new Runnable() {
        @Override
        public void run() {
            backPressCount = 0;
        }
    };

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowLayoutParams;
    private Map<Long, Integer> messageIndexMap;
    private List<MessageVo> pendingMessages;
    private List<View> bidaViews = new ArrayList<View>();
    BannerDialog bannerDialog;

    public static void start(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    public static void startWithLogin(Context context, boolean isLogin) {
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("isLogin", isLogin);
        context.startActivity(i);
    }

    public static void startWithWorkbench(Context context, int action) {
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("workbench", action);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiHelper.applyFontSizeTheme(this);
        super.onCreate(savedInstanceState);

        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logoutQuietly(false);
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
            finish();
            return;
        }

        new RxPermissions(this).request(Manifest.permission.WRITE_CONTACTS).subscribe(granted -> {
            if (granted) {
                AppUtils.requestAndAddServiceContact(this);
            }
        });

        if (getIntent().getBooleanExtra("isLogin", false)) {
            AppContext.getInstance().getContactManager().syncContacts(false, new AfterCallListener() {
                @Override
                public void onAfterCall() {
                    super.onAfterCall();
                }
            });

            AppContext.getInstance().getAsyncTaskManager().doAsync();
        }

        setupTabs();
        //登录后触发的弹窗（包括小贴士 自定义广告弹窗）
        checkStartupDialogs();

        YoubanService.start(this);
        EventBus.getDefault().registerSticky(this);
        List<Account> accountList = MailManager.getInstance().getAccounts();
        if (accountList != null && accountList.size() > 0) {
            MailPullService.start(this);
        }
        AppContext.getInstance().initUser(AccountManager.getInstance().getUserId());

        subscribeAsyncData();

        handleLaunchIntent(getIntent());

        restartFloatService();

        updateMessageDot();

        boolean alertNotAsk = PreferenceManager.getInstance().getBoolean("main_float_not_ask", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !alertNotAsk && !Settings.canDrawOverlays(this)) {
            ConfirmDialog openFloatDialog = new ConfirmDialog(this);
            openFloatDialog.setConfirmListener(() ->
            {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1234);
                } catch (Throwable ignored) {

                }

            });
            openFloatDialog.setTitleAndContent("", getString(R.string.set_alert_permission));
            openFloatDialog.setCancelText(getString(R.string.no_alert));
            openFloatDialog.setCancelListener(() -> PreferenceManager.getInstance().putBoolean("main_float_not_ask", true));
            openFloatDialog.setConfirmText(getString(R.string.go_to_setting));
            openFloatDialog.show();
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_main;
    }

    /**
     * 检查弹窗:小贴士（包含定制广告弹窗，机型问题弹窗）
     */
    private void checkStartupDialogs() {
        long chenckTime = PreferenceManager.getInstance().getLong("check_isExists");
        long current = SystemClock.elapsedRealtime();
        boolean isFirstShowDialog = PreferenceManager.getInstance().getBoolean("show_first_dialog", true);
        if ((current - chenckTime) > (60 * 60 * 1000) && isFirstShowDialog) {
            showVendorHint();
        } else {
            showCustomizeBanner();
        }
    }

    private void restartFloatService() {
        FloatServiceRestart.start(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getBooleanExtra("font", false)) {
            recreate();

        } else if (intent.getBooleanExtra("isLogout", false)) {
            final String errorMsg = intent.getStringExtra("errorMsg");
            if (TextUtils.isEmpty(errorMsg)) {
                String fromWhere = intent.getStringExtra("fromWhere");
                String phone = intent.getStringExtra("phone");
                if (!TextUtils.isEmpty(fromWhere) && !TextUtils.isEmpty(phone)) {
                    LoginActivity.launchWithPhone(this, fromWhere, phone);
                } else {
                    LoginActivity.launch(this);
                }
                finish();
            } else {
                MessageDialog messageDialog = new MessageDialog(this, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        loginIntent.putExtra("errorMsg", errorMsg);
                        startActivity(loginIntent);

                        finish();
                    }
                });
                TextView v = (TextView) View.inflate(this, com.belrebex.sscy.R.layout.dialog_text_view, null);
                if (intent.getStringExtra("errorMsg").contains(getResources().getString(R.string.other_device))) {
                    v.setText(getResources().getString(R.string.your_device_in) + "\n"
                            + DateUtils.getCurrentTime() + getResources().getString(R.string.advice_relogin));
                } else {
                    v.setText(intent.getStringExtra("errorMsg"));
                }
                messageDialog.setCustomView(v);
                messageDialog.setCancelable(false);
                messageDialog.show();
            }
        } else {
            int workbench = intent.getIntExtra("workbench", -1);
            if (workbench > -1) {
                showAgendaTab(workbench);
            } else {
                handleLaunchIntent(intent);
            }
        }
    }

    private void handleLaunchIntent(Intent intent) {
        int launchType = intent.getIntExtra("launch_type", 0);
        switch (launchType) {
            case 1:
                //跳转会话
                String cid = intent.getStringExtra("cid");
                int pageIndex = intent.getIntExtra("type", 0);
                String chatName = intent.getStringExtra("chatname");
                if (intent.getBooleanExtra("jump", false)) {
                    String action = intent.getStringExtra("action");
                    if (!TextUtils.isEmpty(action)) {
                        EventReporter.onEvent(EventIds.NOTIFICATION_REDIRECT);
                        CommonRedirectActivity.start(this, action);
                        return;
                    }
                }
                //该会话带有跳转动作时直接跳转
                if (cid.equals("10107")) {
                    String action = intent.getStringExtra("action");
                    if (!TextUtils.isEmpty(action)) {
                        CommonRedirectActivity.start(this, action);
                        return;
                    }
                }
                ChatDetailActivity.start(this, cid, chatName, pageIndex);
                break;
            case 5:
                showMessageTab(false);
                break;
            case 9:
                //名片
                RolodexMainActivity.start(this);
                break;
            case 10:
                ActUploadList.start(this);
                break;
            case 12:
                MailWaitSendListActivity.start(this);
                break;
            case 13:
                NewFriendsActivity.start(this);
                break;
            case 14:
                GroupEnterInfoListActivity.launch(this);
                break;
            default:
                break;
        }
        intent.putExtra("launch_type", 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTabs() {
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.addTab(mTabHost.newTabSpec("message").setIndicator("message"),
                MessageFragment.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("agenda").setIndicator("agenda"),
                SdContainerFragment.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("work").setIndicator("work"),
                MainFragment.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("contacts").setIndicator("contacts"),
                ContactsTab.class, null);

        mTabHost.addTab(mTabHost.newTabSpec("service").setIndicator("service"),
                EnterpriseServiceFragment.class, null);

        mMessageView.setSelected(true);
        mMessageView.setOnClickListener(this);
        mAgendaView.setOnClickListener(this);
        mContactsView.setOnClickListener(this);
        mServiceView.setOnClickListener(this);
        mWorkView.setOnClickListener(this);

        restoreDefaultTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateServiceDot();
        updateContactsDot();
        switch (mTabHost.getCurrentTab()) {
            case 0:
                showMessageTab(false);
                break;
            case 1:
                showAgendaTab(-1);
                break;
            case 2:
                showWorkTab(false, true);
                break;
            case 3:
                showContactsTab();
                break;
            case 4:
                showServiceTab();
                break;
            default:
                break;
        }
        try {
            NotificationUtils.getNotificationManager().cancelAll();
        } catch (Throwable t) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showBidaWindows();
        }
    }

    private void restoreDefaultTab() {
        int position = PreferenceManager.getInstance().getInt("def_tab_position", -1);
        if (position == -1) {
            position = PreferenceManager.getInstance().getInt("server_tab_position_" + AccountManager.getInstance().getCurrentOrgId(), 0) - 1;
            if (position == -1) {
                position = 2;
            }
        }

        switch (position) {
            case 0:
                showMessageTab(false);
                break;
            case 1:
                showAgendaTab(-1);
                break;
            case 2:
                showWorkTab(false, false);
                break;
            case 3:
                showContactsTab();
                break;
            case 4:
                showServiceTab();
                break;
            default:
                showWorkTab(false, false);
                break;
        }
    }

    private void updateTabIcons() {
        if (currentTab.equals("message")) {
            tabMessageIcon.setBackgroundResource(R.drawable.ic_message_pressed);

        } else if (currentTab.equals("agenda")) {
            tabAgendaIcon.setBackgroundResource(R.drawable.ic_schedule_pressed);

        } else if (currentTab.equals("work")) {
            tabWorkIcon.setBackgroundResource(R.drawable.ic_work_pressed);

        } else if (currentTab.equals("contacts")) {
            tabContactsIcon.setBackgroundResource(R.drawable.ic_contacts_pressed);

        } else if (currentTab.equals("service")) {
            tabServiceIcon.setBackgroundResource(R.drawable.ic_service_pressed);

        }
    }

    //其它弹窗
    private void showCustomizeBanner() {
        ArrayList<Customize> customizeList = AppContext.getInstance().getCustomizeManager().getCustomizeList(2);
        Customize customize = null;
        if (CollectionUtils.isNotEmpty(customizeList)) {
            for (Customize customize1 : customizeList) {
                if (!PreferenceManager.getUserInstance().getBoolean("user_banner_" + customize1.getUUid(), false)) {
                    customize = customize1;
                    break;
                }
            }
        }

        if (customize != null && (bannerDialog == null || !bannerDialog.isShowing())) {
            PreferenceManager.getUserInstance().putBoolean("user_banner_" + customize.getUUid(), true);
            loadBanner(customize.getImgUrl(), customize.getAction(), customize.getUUid());
        }
    }

    private void loadBanner(String url, String action, String uuid) {//加载好后显示定制广告
        AppContext.getInstance().getFileDownloader().download(url,
                FileUtils.getDownloadDir(this),
                new SafeDataCallback(this) {
                    @Override
                    protected void onDataSuccess(Object data) {
                        showBanner((String) data);
                    }

                    protected void showBanner(String path) {
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                if (bannerDialog != null && bannerDialog.isShowing()) {
                                    bannerDialog.dismiss();
                                }
                                bannerDialog = new BannerDialog(MainActivity.this, path, action);
                                bannerDialog.show();
                            }
                        } else {
                            if (!TextUtils.isEmpty(uuid)) {
                                PreferenceManager.getUserInstance().putBoolean("user_banner_" + uuid, true);
                            }
                        }
                    }

                    @Override
                    public void onException(int s, String errorMsg) {

                    }
                });
    }

    private void showMessageTab(boolean isClickTab) {
        if (currentTab.equals("message")) {
            if (isClickTab) {
                messageClickCount++;
                if (messageClickCount >= 2) {
                    for (Fragment fragment : attachedFragments) {
                        if (fragment instanceof MessageFragment) {
                            EventReporter.onEvent(EventIds.MESSAGE_TAB_DOUBLE_CLICK);
                            ((MessageFragment) fragment).scrollToNextUnread();
                        }
                    }
                    messageClickCount = 0;
                }
                HandlerHolder.getInstance().getMainHandler().removeCallbacks(resetMessageClickRunnable);
                HandlerHolder.getInstance().getMainHandler().postDelayed(resetMessageClickRunnable, 300);
            }
        } else {
            resetTabSelection();
            EventReporter.onEvent(EventIds.MESSAGE_TAB_CLICK);
            currentTab = "message";
            mTabHost.setCurrentTabByTag("message");
            mMessageView.setSelected(true);
            updateTabIcons();
        }
    }

    private void showAgendaTab(int action) {
        if (!currentTab.equals("agenda")) {
            EventReporter.onEvent(EventIds.AGENDA_TAB_CLICK);

            resetTabSelection();
            currentTab = "agenda";
            mTabHost.setCurrentTabByTag("agenda");
            mAgendaView.setSelected(true);
            updateTabIcons();
            SdContainerFragment schedulerFragment =
                    (SdContainerFragment) getSupportFragmentManager().findFragmentByTag("agenda");
            if (schedulerFragment != null) {
                schedulerFragment.handleAction(action);
            }
        }
    }

    private void showContactsTab() {
        if (!currentTab.equals("contacts")) {
            EventReporter.onEvent(EventIds.CONTACTS_TAB_CLICK);

            resetTabSelection();

            currentTab = "contacts";
            mTabHost.setCurrentTabByTag("contacts");
            mContactsView.setSelected(true);
            updateTabIcons();

            //分组弹窗
            TipDialog dialog = new TipDialog(this, R.drawable.contacts_group_first);
            if (DbManager.getInstance().getOrgSyncInfo().hasUpdateEnd() && PreferenceManager.getInstance().getBoolean("extra_first_show_auto_dialog", true)) {
                for (Long orgId : AccountManager.getInstance().getOrgIds()) {
                    if (OpenPlatformManager.getInstance().getOrgType(orgId) == 2) {
                        AppContext.getInstance().getContactManager().getMyOrgRole(orgId).compose(RxSchedulers.<List<Integer>>applyIoMainSchedulers()).subscribe((list) -> {
                            if (CollectionUtils.isEmpty(list) || !list.contains(0)) {
                                if (!isFinished() && !dialog.isShowing()) {
                                    dialog.show();
                                }

                                PreferenceManager.getInstance().putBoolean("extra_first_show_auto_dialog", false);
                            }
                        }, (error) -> {

                        });
                    }
                }
            }

            ContactsTab contactsTab =
                    (ContactsTab) getSupportFragmentManager().findFragmentByTag("contacts");
            if (contactsTab != null) {
                contactsTab.onTabSelected();
            }
        }
    }

    private void showWorkTab(boolean hasAnimation, boolean isAuto) {
        if (currentTab.equals("work")) {
            if (!isAuto) {
                MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("work");
                if (mainFragment != null) {
                    mainFragment.refresh();
                }
            }
        } else {
            resetTabSelection();
            EventReporter.onEvent(EventIds.WORK_TAB_CLICK);
            currentTab = "work";
            mTabHost.setCurrentTabByTag("work");
            mWorkView.setSelected(true);

            if (hasAnimation) {
                ScaleAnimation animation = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
                animation.setInterpolator(new LinearInterpolator());
                mWorkView.startAnimation(animation);
            }

            updateTabIcons();
        }
    }

    private void showServiceTab() {
        if (!currentTab.equals("service")) {
            resetTabSelection();
            EventReporter.onEvent(EventIds.SERVICE_TAB_CLICK);
            currentTab = "service";
            mTabHost.setCurrentTabByTag("service");
            mServiceView.setSelected(true);

            updateTabIcons();

            if (PreferenceManager.getInstance().getBoolean("service_tab_click", true)) {
                PreferenceManager.getInstance().putBoolean("service_tab_click", false);
                mServiceDotView.setVisibility(View.GONE);
            }
        }
    }

    private void resetTabSelection() {
        mMessageView.setSelected(false);
        mAgendaView.setSelected(false);
        mWorkView.setSelected(false);
        mContactsView.setSelected(false);
        mServiceView.setSelected(false);
        tabMessageIcon.setBackgroundResource(R.drawable.ic_message_normal);
        tabAgendaIcon.setBackgroundResource(R.drawable.ic_schedule_normal);
        tabWorkIcon.setBackgroundResource(R.drawable.ic_work_normal);
        tabContactsIcon.setBackgroundResource(R.drawable.ic_contacts_normal);
        tabServiceIcon.setBackgroundResource(R.drawable.ic_service_normal);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_agenda:
                showAgendaTab(-1);
                break;
            case R.id.tab_contacts:
                showContactsTab();
                break;
            case R.id.tab_message:
                showMessageTab(true);
                break;
            case R.id.tab_work:
                showWorkTab(true, false);
                break;
            case R.id.tab_service:
                showServiceTab();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        for (View bidaView : bidaViews) {
            windowManager.removeViewImmediate(bidaView);
        }
        bidaViews.clear();
        if (!isChangingConfigurations()) {
            PreferenceManager.getInstance().putBoolean("isCurrentRunningForeground", false);
        }
        EventReporter.release();
        AvatarImageView.avatarCache.clear();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        attachedFragments.add(fragment);
    }

    public void onEventMainThread(EventConversationChange event) {
        updateMessageDot();
        if (event.cid.equals("6")) {
            updateContactsDot();
        }
    }

    public void onEventMainThread(EventMatchedFriends event) {
        if (event.getCount() > 0) {
        }

        AppContext.getInstance().getConversationManager().refreshFriendConversation();
        updateMessageDot();
    }

    public void onEventMainThread(EventGoSchedule event) {
        showAgendaTab(-99999);
    }

    private void updateMessageDot() {
        //更新会话消息未读数以及提醒数
        int unread = 0;
        boolean hasDot = false;
        List<ConversationImpl> conversationList = AppContext.getInstance().getConversationManager().getConversations();
        if (conversationList != null && conversationList.size() > 0) {
            for (ConversationImpl c : conversationList) {
                if (c.getCid().equals("6")) {
                    //公共号有未读消息时不计入数字
                    if (c.getChildConversation() != null && c.getChildConversation().getUnreadCount() > 0) {
                        hasDot = true;
                    } else {
                        unread += c.getUnreadCount();
                    }
                } else {
                    if (c.getUnreadCount() > 0) {
                        if (c.isMuted() || c.getCid().equals("250")) {
                            hasDot = true;
                        } else {
                            unread += c.getUnreadCount();
                        }
                    }
                }
            }

            if (unread > 0) {
                mMessageDotView.setVisibility(View.VISIBLE);
                mMessageDotView.setBackgroundResource(R.drawable.tab_ic_di);
                if (unread > 99) {
                    mMessageDotView.setText("99+");
                } else {
                    mMessageDotView.setText(String.valueOf(unread));
                }
            } else if (hasDot) {
                mMessageDotView.setVisibility(View.VISIBLE);
                mMessageDotView.setText("");
            } else {
                mMessageDotView.setVisibility(View.GONE);
            }
        } else {
            mMessageDotView.setVisibility(View.GONE);
            mAgendaDotView.setVisibility(View.GONE);
        }
        AppUtils.updateBadgeCount(unread);
    }

    public void onEventMainThread(EventLogout event) {
        if (event.isFinish) {
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isLogout", true);
            if (!TextUtils.isEmpty(event.errorMsg)) {
                intent.putExtra("errorMsg", event.errorMsg);
            }

            startActivity(intent);
        }
    }

    /**
     * 机型判断
     */
    private void showVendorHint() {
        if (ClipboardUtils.isDeviceBrand("vivo")) {
            showCallHintDialog("vivo", getString(R.string.vivo_call_hint));
        } else if (ClipboardUtils.isDeviceBrand("meizu")) {
            showCallHintDialog("meizu", getString(R.string.meizu_call_hint));
        } else if (ClipboardUtils.isDeviceBrand("coolpad")) {
            showCallHintDialog("coolpad", getString(R.string.coolpad_call_hint));
        } else if (ClipboardUtils.isDeviceBrand("samsung")) {
            showCallHintDialog("samsung", getString(R.string.samsung_call_hint));
        } else if (ClipboardUtils.isDeviceBrand("lemobile")) {
            showCallHintDialog("lemobile", getString(R.string.leshi_call_hint));
        } else if (ClipboardUtils.isDeviceBrand("oppo")) {
            showCallHintDialog("oppo", getString(R.string.oppo_call_hint));
        } else if (ClipboardUtils.isDeviceBrand("huawei")) {
            showCallHintDialog("huawei", getString(R.string.huawei_call_hint));
        } else {
            showCustomizeBanner();
        }
    }

    private void showCallHintDialog(String brand, String content) {
        String hint = getString(R.string.title_call_hint);
        String title = getString(R.string.sub_title_call_hint);
        HintDialog mCallHintDialog = new HintDialog(this, brand);
        mCallHintDialog.setContentView(com.belrebex.sscy.R.layout.hint_dialog);
        TextView tv_hint = (TextView) mCallHintDialog.findViewById(R.id.tv_title);
        TextView tv_title = (TextView) mCallHintDialog.findViewById(R.id.tv_sub_title);
        TextView tv_content = (TextView) mCallHintDialog.findViewById(com.belrebex.sscy.R.id.tv_content);
        CheckBox checkBox = (CheckBox) mCallHintDialog.findViewById(com.belrebex.sscy.R.id.not_show_again);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    EventReporter.onEvent(EventIds.CALL_HINT_NOT_SHOW_AGAIN);
                    PreferenceManager.getInstance().putBoolean("show_first_dialog", false);
                } else {
                    PreferenceManager.getInstance().putBoolean("show_first_dialog", true);
                }
                showCustomizeBanner();
            }
        });
        tv_hint.setText(hint);
        tv_title.setText(title);
        tv_content.setText(content);
        mCallHintDialog.show();
    }

    private void subscribeAsyncData() {
        mCompositeSubscription.add(PedometerApi.getInstance().syncSteps(this).subscribe());
        mCompositeSubscription.add(AppContext.getInstance().getStartupSyncManager().sync().subscribe());
        mCompositeSubscription.add(AppContext.getInstance().getConversationManager().syncConversations().subscribe());
        AppContext.getInstance().getPublicServiceManager().syncPublicServicePhone();
        mCompositeSubscription.add(AppContext.getInstance().getSettingManager().sync().subscribe());
        mCompositeSubscription.add(WorkHomeRepository.getInstance().syncConfig().subscribe());
        if (!currentTab.equals("work")) {
            mCompositeSubscription.add(WorkHomeRepository.getInstance().loadHomeData().subscribe());
        }

        //检查升级
        mCompositeSubscription.add(
                AppContext.getInstance().getUpgradeManager().checkUpgrade(false).subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object info) {
                        showUpgrade((VersionUpgradeInfo) info);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void showUpgrade(VersionUpgradeInfo info) {
                        if (info == null) {
                            return;
                        }
                        new UpgradeDialog(MainActivity.this, info).show();
                    }
                }));

        //自动打卡初始化
        LogUtils.e("sign", "#### asyncInit autoSign");
        AutoSignManager.getInstance().checkAutoSign(MainActivity.this);

        AppContext.getInstance().getAppCenterManager().refreshAppInfo();
        TrailRepositoryProvider.getInstance().init(this);
        AppContext.getInstance().getOrgStructManager().sync();
        AppContext.getInstance().getBackgroundTaskManager().start();
        AppContext.getInstance().getFrequentContactManager().syncFrequentContacts(false);
        EventReporter.init();
        AppContext.getInstance().getLocalDataManager().init();
        AppContext.getInstance().getLocalDataManager().cleanUp();
        AppContext.getInstance().getCacheSyncManager().sync();

        AdminService adminService = new AdminService();
        adminService.syncAdminInfo(new ArrayList<>(AccountManager.getInstance().getOrgIds())).compose(RxSchedulers.<Integer>applyIoMainSchedulers()).subscribe();

    }

    @Override
    public void onBackPressed() {
        if (backPressCount >= 1) {
            finish();
        } else {
            backPressCount++;
            if (backPressCount == 1) {
                ToastUtils.showToast(
                        this,
                        getString(
                                R.string.app_quit,
                                getString(com.cmcc.sso.sdk.R.string.app_name)
                        )
                );
            }

            HandlerHolder.getInstance().getMainHandler().removeCallbacks(resetBackPressRunnable);
            HandlerHolder.getInstance().getMainHandler().postDelayed(resetBackPressRunnable, 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 111) {
            showProgressDialog(getString(R.string.start_message));
            ThreadUtils.postDelayed(new Runnable() {

                @Override
                public void run() {
                    List<UserVo> userList = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    AppUtils.sendSmsToUsers(MainActivity.this, userList, "");
                }
            }, 300);
        } else {
            if (resultCode == RESULT_OK && requestCode == 112) {
                List<UserVo> userList = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                UserVo user = null;
                if (userList != null && userList.size() > 0) {
                    user = userList.get(0);
                }

                if (user != null) {
                    SinglePhoneCallActivity.start(this, user.uid + "", user.name, user.mobile);
                }
            }
            if (resultCode == RESULT_OK && requestCode == 1000) {
                ImVoteVo imVoteVo = data.getParcelableExtra("vote");
                ActVoteDetail.start(this, Long.valueOf(imVoteVo.getVoteId()));
            } else {
                for (Fragment fragment : attachedFragments) {
                    invokeOnActivityResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽菜单键
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(EventAppCenterLoad event) {
        updateServiceDot();
    }

    public void onEventMainThread(EventShowBida event) {
        showBidaWindows();
    }

    private void showBidaWindows() {
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }

        if (windowLayoutParams == null) {
            windowLayoutParams = new WindowManager.LayoutParams();
            windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            windowLayoutParams.format = PixelFormat.RGBA_8888;
            windowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        if (AppUtils.hasBidaMessages()) {
            pendingMessages = new ArrayList<MessageVo>();
            messageIndexMap = new HashMap<Long, Integer>();
            for (Map.Entry<String, MessageVo> message : AppUtils.bidaMessages.entrySet()) {
                String key = message.getKey();
                int index = Integer.valueOf(key.substring(key.indexOf("_") + 1, key.length()));
                MessageVo messageVo = message.getValue();
                messageIndexMap.put(messageVo.messageId, index);
                pendingMessages.add(messageVo);
            }

            AppUtils.saveBidaMessages();
            Collections.sort(pendingMessages);
            showNextBida();
        }
    }

    private void showNextBida() {
        if (pendingMessages.size() > 0) {
            final MessageVo message = pendingMessages.get(pendingMessages.size() - 1);
            pendingMessages.remove(message);
            final int index = messageIndexMap.get(message.messageId);
            final BidaView bidaView = new BidaView(this, message, index);
            bidaView.setOnConfirmListener(new BidaDialog.OnConfirmListener() {

                @Override
                public void onConfirm() {
                    windowManager.removeView(bidaView);
                    bidaViews.remove(bidaView);
                    ChatDetailActivity.startByCid(MainActivity.this, message.getCid(), index);
                }

                @Override
                public void onCancel() {
                    windowManager.removeView(bidaView);
                    bidaViews.remove(bidaView);
                    showNextBida();
                }
            });

            bidaViews.add(bidaView);
            windowManager.addView(bidaView, windowLayoutParams);
        }
    }

    public void onEventMainThread(final EventShowAd event) {
        EventBus.getDefault().removeStickyEvent(event);

        new WeChatShare.BitmapLoadTask() {
            @Override
            protected void onPostExecute(Object o) {
                onBitmapReady((Bitmap) o);
            }

            @Override
            protected void onBitmapReady(Bitmap bitmap) {
                super.onBitmapReady(bitmap);
                if (bitmap != null) {
                    String file = FileUtils.getAdImageFile(MainActivity.this).getAbsolutePath();
                    if (BitmapUtils.saveBitmap(file, bitmap, Bitmap.CompressFormat.PNG, 100)) {
                        if (!isFinished()) {
                            AdDialogActivity.start(MainActivity.this, file, event.action);
                        }
                    }
                }
            }
        }.execute(event.image);
    }

    public void onEventMainThread(EventCustomize event) {
        if (event.type == -1) {
            showCustomizeBanner();
        }
    }

    public void onEventMainThread(EventAutoSign event) {
        AppInfoVo item = AppContext.getInstance().getAppCenterManager().getAppInfo("4");
        if (item != null) {
            long orgId = AccountManager.getInstance().getCurrentOrgId();
            if (orgId > 0) {
                String url = item.getTarget();
                if (url.contains("?")) {
                    url = url + "&accessfrom=1&orgid=" + orgId;
                } else {
                    url = url + "?accessfrom=1&orgid=" + orgId;
                }
                CommonWebViewActivity.startWithAppId(this, url, item.getAppId());
            }
        }
    }

    public void onEventMainThread(EventEntryForeground event) {
        LogUtils.e("sign", "#### entryForeground autoSign");
        //进入前台时触发自动打卡检查
        AutoSignManager.getInstance().checkAutoSign(MainActivity.this);
    }

    public void onEventMainThread(EventAutoSignSuccess event) {

        AutoSignDialog dialog = new AutoSignDialog(this, event.getType(), event.getTime(), event.getUrl());
        dialog.show();

        ThreadUtils.postDelayed(() -> {
            if (!isFinished() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 2000);

    }

    private void updateServiceDot() {
        if (mServiceDotView != null) {
            if (PreferenceManager.getInstance().getBoolean("service_tab_click", true)) {
                mServiceDotView.setVisibility(View.VISIBLE);
            } else {
                mServiceDotView.setVisibility(View.GONE);
            }
        }
    }

    private void updateContactsDot() {
        ConversationImpl conversation = (ConversationImpl) AppContext.getInstance()
                .getConversationManager()
                .getConversation("6");
        if (conversation != null) {
            if (conversation.getUnreadCount() > 0) {
                tabContactsDot.setVisibility(View.VISIBLE);
                tabContactsDot.setText(conversation.getUnreadCount() + "");
                return;
            }
        }
        tabContactsDot.setVisibility(View.GONE);
    }
}
