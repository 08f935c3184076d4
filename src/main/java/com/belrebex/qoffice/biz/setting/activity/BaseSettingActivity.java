/*
 * Lets the user change call, message-signature, browser, font-size and dual-SIM settings, most of
 * them stored through PreferenceManager. onCreate seeds a default signature, binds views, resolves
 * dual-SIM support once and wires listeners. The base class then calls loadSettings on every
 * resume to fill the switches and labels, and saveSettings on every pause to write back the
 * call-assistant, earphone and browser switches. The dual-SIM switch is written at once by its own
 * listener. The signature and IP labels are only read here; their rows open other screens.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventRedDotRemove;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.util.doublecard.DoubleCardHelper;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

public class BaseSettingActivity extends BasicSettingActivity {

    @BindView(R.id.switch_btn_call_assistant)
    SwitchButton btnCallAssistant;
    @BindView(R.id.switch_btn_earphone)
    SwitchButton btnEarphone;
    @BindView(R.id.switch_btn_double_card)
    SwitchButton btnDoubleCard;
    @BindView(R.id.switch_btn_browser)
    SwitchButton btnBrowser;
    @BindView(R.id.tvMsgSign)
    TextView tvMsgSign;
    @BindView(R.id.tv_ip_setting)
    TextView tvIpSetting;
    @BindView(R.id.call_setting_divide)
    View callDivide;
    @BindView(R.id.call_setting_layout)
    View callLayout;
    @BindView(R.id.font_size_red_dot)
    View fontSizeRedDot;
    /**
     * Result of the dual-SIM check; it stays false until that asynchronous check reports both
     * flags true.
     */
    private boolean doubleCardEnabled = false;
    /**
     * Read once in onCreate; goFontSize clears the dot only if it was shown at that time.
     */
    boolean fontSizeDotVisible;

    public static void start(Activity from) {
        Intent intent = new Intent(from, BaseSettingActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView, so the layout is inflated with this
        // theme.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate because preferences is assigned there. It seeds the
        // signature with the user name only once: MsgSignFirst stays true afterwards, so a
        // signature the user empties later is not refilled.
        if (preferences.getString("MsgSignCustom").length() == 0 && !preferences.getBoolean("MsgSignFirst", false)) {
            preferences.putString("MsgSignCustom",
                    getString(com.belrebex.base.R.string.msgsetting_design, AccountManager.getInstance().getUserName()));
            preferences.putBoolean("MsgSignFirst", true);
        }

        setContentView(R.layout.base_setting);
        ButterKnife.bind(this);
        initBack();

        // The permission request and dual-SIM check run only while no "doublecard" value is
        // stored, and later visits skip them once the callback stores one. A refused permission
        // stores nothing, so the request is repeated on the next visit.
        if (!PreferenceManager.getInstance().contains("doublecard")) {
            //双卡设置适配
            new RxPermissions(this).request(new String[]{Manifest.permission.READ_PHONE_STATE})
                .subscribe(granted -> {
                    if (granted) {
                        DoubleCardHelper.check(BaseSettingActivity.this, new DoubleCardHelper.Callback() {
                            @Override
                            public void onResult(boolean isDoubleCard, boolean isFullDoubleCard) {
                                // A device counts as dual-SIM only if it reports both flags; any
                                // other combination stores false.
                                if (isDoubleCard && isFullDoubleCard) {
                                    doubleCardEnabled = true;
                                } else {
                                    doubleCardEnabled = false;
                                }
                                PreferenceManager.getInstance().putBoolean("doublecard", doubleCardEnabled);
                                btnDoubleCard.setChecked(doubleCardEnabled);
                            }
                        });
                    }
                });
        }
        // The check above finishes later, so this first shows the stored value or false; the
        // callback then updates the switch itself.
        btnDoubleCard.setChecked(PreferenceManager.getInstance().getBoolean("doublecard", doubleCardEnabled));

        // Writes the choice immediately instead of waiting for saveSettings.
        btnDoubleCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceManager.getInstance().putBoolean("doublecard", true);
                } else {
                    PreferenceManager.getInstance().putBoolean("doublecard", false);
                }
            }
        });


        // Only reports the change; saveSettings stores the value on pause.
        btnCallAssistant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    EventReporter.onEvent(EventIds.CALL_ASSISTANT_OFF);
                } else {
                    EventReporter.onEvent(EventIds.CALL_ASSISTANT_ON);
                }
            }
        });
        String deviceBrand = ClipboardUtils.getDeviceBrand();
        // The call-setting row stays hidden unless isCaiyunVersion is true and a device brand is
        // known; goCallSetting appends the same brand to the page URL.
        if (UiHelper.isCaiyunVersion() && !TextUtils.isEmpty(deviceBrand)) {
            callDivide.setVisibility(View.VISIBLE);
            callLayout.setVisibility(View.VISIBLE);
        }
        fontSizeDotVisible = PreferenceManager.getInstance().getBoolean("red_dot_font_size", false);
        if(fontSizeDotVisible) {
            fontSizeRedDot.setVisibility(View.VISIBLE);
        }
    }

    @OnClick((R.id.msg_sign_layout))
    void goMsgSignSetting() {
        EventReporter.onEvent(EventIds.CLICK_MSG_SIGN_SETTING);
        MsgSignSettingActivity.start(this);
    }

    @OnClick(R.id.call_setting_layout)
    void goCallSetting() {
        EventReporter.onEvent(EventIds.CLICK_CALL_SETTING);
        CommonWebViewActivity.startWithCookieAndShare(BaseSettingActivity.this,
                UbanUrls.callPageUrl + ClipboardUtils.getDeviceBrand(), true,false);
    }

    @OnClick(R.id.clear_layout)
    void goClearCache() {
        ClearCacheActivity.start(this);
    }

    @OnClick(R.id.font_size_layout)
    void goFontSize() {
        FontSizeActivity.start(this);
        // Hides the dot, clears its stored flag and posts EventRedDotRemove for subscribers
        // elsewhere.
        if(fontSizeDotVisible) {
            fontSizeRedDot.setVisibility(View.GONE);
            PreferenceManager.getInstance().putBoolean("red_dot_font_size", false);
            EventBus.getDefault().post(new EventRedDotRemove());
        }
    }

    @OnClick((R.id.ip_call_container))
    void goIpCall() {
        IPSettingActivity.start(this);
        EventReporter.onEvent(EventIds.CLICK_IP_CALL);
    }

    @Override
    protected void loadSettings() {
        // CallAssistant defaults to on when nothing is stored yet.
        btnCallAssistant.setChecked(preferences.getBoolean("CallAssistant", true));
        tvMsgSign.setText(!preferences.getBoolean("msg_sign") ? getString(com.belrebex.base.R.string.close)
                : preferences.getString("MsgSignCustom"));
        tvIpSetting.setText(!PreferenceManager.getInstance().getBoolean("IpState") ? getResources().getString(com.belrebex.base.R.string.close)
                : getResources().getString(com.belrebex.base.R.string.open));
        btnEarphone.setChecked(preferences.getBoolean("EarPhone"));

        boolean isBrowser;
        // Below API 19 an unset browser flag counts as on; from API 19 the one-argument getFlag's
        // default applies.
        if (Build.VERSION.SDK_INT < 19) {
            isBrowser = PreferenceManager.getGlobal().getFlag("set_browser", true);
        } else {
            isBrowser = PreferenceManager.getGlobal().getFlag("set_browser");
        }
        btnBrowser.setChecked(isBrowser);

        //初次设置
        if (isInitialSetup()) {
            // tvMsgSign was just set above, so this branch runs only when that text came out
            // empty, for example with msg_sign on and no stored signature. It then resets the
            // message group, msg_sign and IpState preferences and both switches, and fills the
            // label with the close text.
            preferences.putString("MsgGroup", getString(com.belrebex.base.R.string.setting_msg_group_phone_advance));
            preferences.putBoolean("msg_sign", false);
            preferences.putBoolean("IpState", false);
            btnCallAssistant.setChecked(true);
            btnEarphone.setChecked(false);
            setTextIfEmpty(tvMsgSign, getString(com.belrebex.base.R.string.close));
        }
    }

    @Override
    protected void saveSettings() {
        // Persists only these three switches; the dual-SIM switch was already stored when it was
        // toggled.
        preferences.putBoolean("CallAssistant", btnCallAssistant.isChecked());
        preferences.putBoolean("EarPhone", btnEarphone.isChecked());
        PreferenceManager.getGlobal().setFlag("set_browser", btnBrowser.isChecked());
    }

    @Override
    protected boolean isInitialSetup() {
        return TextUtils.isEmpty(tvMsgSign.getText());
    }

    @OnClick(R.id.def_tab_layout)
    public void onViewClicked() {
        TabSettingActivity.start(this);
    }
}
