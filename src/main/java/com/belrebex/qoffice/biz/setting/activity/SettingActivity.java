/*
 * Runs the main settings menu, where most rows open a sub-screen or a web page. onCreate decides
 * which rows to show, based on the device brand, the app variant and OpenPlatformManager, and sets
 * the base-settings red dot from preferences. loadSettings, an override of BasicSettingActivity,
 * turns on the contacts and app-update dots. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, and in between EventRedDotRemove events recheck the base dot. Logout
 * goes through a confirmation dialog, then AccountManager, and on success opens the login screen
 * and broadcasts EventLogout.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.eventbus.EventRedDotRemove;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.mail.activity.setting.MailSetting;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchSettingActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.upgrade.UpgradeManager;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SettingActivity extends BasicSettingActivity {

    @BindView(R.id.contacts_red_dot)
    View redDotView;
    @BindView(R.id.base_setting_red_dot)
    View baseSettingRedDot;
    @BindView(R.id.app_red_dot)
    View appDotView;
    @BindView(R.id.push_setting_layout)
    View pushView;
    @BindView(R.id.invite_layout)
    View inviteLayout;

    private ContactsSettingVO contactsSetting;
    private ConfirmDialog logoutDialog;

    /**
     * Device brand read in onCreate; it gates the push row and is appended to the push page URL.
     */
    private String channel;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        ButterKnife.bind(this);
        initBack();
        channel = ClipboardUtils.getDeviceBrand();
        // The push row is shown only when isCaiyunVersion is true and the brand is non-empty and
        // not the one excluded brand string; otherwise it keeps its layout visibility.
        if ((UiHelper.isCaiyunVersion() && !TextUtils.isEmpty(channel) && !channel.equals("xiaomi"))) {
            pushView.setVisibility(View.VISIBLE);
        }

        updateViewVisibility();

        EventBus.getDefault().register(this);
    }

    /**
     * Open-platform mode hides the contacts, message, mail and FAQ rows; nothing here shows them
     * again.
     */
    private void updateViewVisibility() {
        if (OpenPlatformManager.getInstance().isOpenPlatform()) {
            findViewById(R.id.contacts_setting_layout).setVisibility(View.GONE);
            findViewById(R.id.message_setting_layout).setVisibility(View.GONE);
            findViewById(R.id.mail_setting_layout).setVisibility(View.GONE);
            findViewById(R.id.setting_faq).setVisibility(View.GONE);
        }
        // Unlike the push row, the invite row is set both ways.
        if (UiHelper.isCaiyunVersion()) {
            inviteLayout.setVisibility(View.VISIBLE);
        } else {
            inviteLayout.setVisibility(View.GONE);
        }

        refreshBaseRedDot();

    }

    private void refreshBaseRedDot() {
        // Missing preference counts as false, so the dot stays hidden until "red_dot_font_size" is
        // written true.
        if (PreferenceManager.getInstance().getBoolean("red_dot_font_size", false)) {
            baseSettingRedDot.setVisibility(View.VISIBLE);
        } else {
            baseSettingRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadSettings() {
        refreshContactsRedDot();
    }

    /**
     * Dots are only turned on here; this method never hides them.
     */
    private void refreshContactsRedDot() {
        // A missing stored object falls back to a new ContactsSettingVO, so a first run gets that
        // object's isHasNew default and not a null crash.
        contactsSetting = (ContactsSettingVO) PreferenceManager.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (contactsSetting == null) {
            contactsSetting = new ContactsSettingVO();
        }
        if (contactsSetting.isHasNew()) {
            redDotView.setVisibility(View.VISIBLE);
        }
        if (UpgradeManager.hasNewVersion()) {
            appDotView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty: this screen stores nothing itself, since every change happens in the screens it
     * opens.
     */
    @Override
    protected void saveSettings() {
    }

    @OnClick(R.id.setting_faq)
    void lookTutorial() {
        // Opens the FAQ page in the shared web view with a localized title, then logs the event.
        CommonWebViewActivity.start(this, "https://static.example/FAQ/index.html",
                getString(com.belrebex.base.R.string.setting_faq));
        EventReporter.onEvent(EventIds.SETTING_FAQ);
    }

    @OnClick(R.id.base_setting_layout)
    void goBaseSetting() {
        BaseSettingActivity.start(this);
    }

    @OnClick(R.id.safe_setting_layout)
    void goSafeSetting() {
        SecurityActivity.launch(this);
    }

    @OnClick(2131298662)
    void goNewMsgSetting() {
        NewMsgSettingActivity.start(this);
    }

    @OnClick(R.id.contacts_setting_layout)
    void goContactsSetting() {
        ContactsSettingActivity.start(this);
    }

    @OnClick(R.id.mail_setting_layout)
    void goMailSetting() {
        MailSetting.start(this);
    }

    @OnClick(R.id.about_layout)
    void goAboutSetting() {
        AboutActivity.start(this);
    }

    @OnClick(2131298541)
    void goMessageSetting() {
        MessageSettingActivity.start(this);
    }

    @OnClick(R.id.workbench_setting_layout)
    void goWorkbenchSetting() {
        WorkbenchSettingActivity.start(this);
    }

    @OnClick(R.id.push_setting_layout)
    void goPushSetting() {
        EventReporter.onEvent(EventIds.SETTING_PUSH);
        // The brand is appended to the push page URL as-is, e.g. base URL plus "abc" for brand
        // "abc".
        CommonWebViewActivity.start(this, UbanUrls.pushPageUrl + channel, true, false);
    }

    @OnClick(R.id.invite_layout)
    void goinvite() {
    	// Takes the customize entries for key 5. If there is at least one, only the first is used:
    	// its action is opened through CommonRedirectActivity, and nothing happens when that
    	// action is empty. With a null or empty list the built-in invite page opens.
    	ArrayList<Customize> list=AppContext.getInstance().getAdvertManager().getCustomizeList(5);
		if(CollectionUtils.isNotEmpty(list)){
			Customize info=list.get(0);
			if(!TextUtils.isEmpty(info.getAction())){
				CommonRedirectActivity.start(this, info.getAction());
			}
		}else{
			CommonWebViewActivity.start(this, UbanUrls.inviteFriendsUrl, true, false);
		}
    }

    @OnClick(2131299537)
    void share() {
        ShareActivity.start(this);
        EventReporter.onEvent(EventIds.SETTING_SHARE);
    }

    @OnClick(2131297000)
    void help() {
        CommonWebViewActivity.start(this, "https://static.example/sell/beginner.html", getString(com.belrebex.base.R.string.center_help));
    }

    @OnClick(R.id.logout)
    void goLogout() {
        // A fresh dialog is built on each tap; logout only starts when the user confirms.
        logoutDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                logout();
            }
        });
        logoutDialog.setTitle(getString(com.belrebex.base.R.string.logout_notice));
        TextView messageView = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        messageView.setText(getString(com.belrebex.base.R.string.logout_content));
        logoutDialog.setView(messageView);
        logoutDialog.show();
    }

    @OnClick(R.id.feedback_layout)
    void goFeedback() {
        FeedbackActivity.start(this);
    }

    /**
     * 退出。
     */
    public void logout() {
        showProgressDialog(getString(com.belrebex.base.R.string.unlogin_loading));
        AccountManager.getInstance().logout(new SafeDataCallback(this) {

            @Override
            protected void onDataSuccess(Object data) {
                hideProgressDialog();
                // On success the login screen is started first, then EventLogout with isFinish set
                // is posted for other subscribers before this screen finishes.
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);

                EventLogout eventLogout = new EventLogout();
                eventLogout.isFinish = true;
                EventBus.getDefault().post(eventLogout);

                SettingActivity.this.finish();
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                // Errors go through SafeDataCallback's handling first; the dialog is hidden and
                // the user stays on this screen.
                super.onException(errorCode, errorMsg);
                hideProgressDialog();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each EventRedDotRemove, so the dot is updated
     * straight from preferences.
     */
    public void onEventMainThread(EventRedDotRemove event) {
        refreshBaseRedDot();
    }
}
