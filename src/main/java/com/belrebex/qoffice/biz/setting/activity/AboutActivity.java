/*
 * Shows the about screen with the app name, an update dot, entry points to the guide, upgrade and
 * app settings screens, and a hidden switch for logging. A tap on the logo toggles the stored
 * log_switch flag. A single tap turns logging off, but turning it on takes eight taps, each within
 * a second of the previous one. The tap counter and its reset task share one Handler on the main
 * thread.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.guide.GuideActivity;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.upgrade.UpgradeManager;
import com.belrebex.sscy.R;

public class AboutActivity extends BasicSettingActivity {


    @BindView(R.id.tvAppName)
    TextView tvAppName;
    @BindView(R.id.app_red_dot)
    View appDotView;

    private int targetClicks = 8; // 设置需要点击的次数
    private int clickCount = 0; // 当前点击的次数
    private int clickResetDelay = 1000; // 间隔时间（毫秒），超过这个时间没有点击就会重置计数
    private Handler handler = new Handler();

    public static void start(Activity from) {
        Intent intent = new Intent(from, AboutActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ButterKnife.bind(this);

        initBack();
        tvAppName.setText(getString(com.cmcc.sso.sdk.R.string.app_name) + "  V1.0.0");

        hideWelcomeLayout();
    }

    private void hideWelcomeLayout() {
        if(OpenPlatformManager.getInstance().isEmbedded()){
            findViewById(R.id.welcome_layout).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.welcome_layout)
    void goWelcome() {
        GuideActivity.start(this,true);
    }

    @OnClick(R.id.new_feature_layout)
    void goNewFeature() {
        GuideActivity.start(this,true);
    }

    @OnClick(R.id.upgrade)
    void upgrade() {
        if (UpgradeManager.hasNewVersion()) {
            UpgradeActivity.start(this);
        } else {
            showToast(getString(com.belrebex.base.R.string.is_new));
        }
    }

    @OnClick(R.id.tvAppName)
    void openTool(View view) {
    }

    @OnClick(R.id.img_youban)
    void switchLog(View view) {
        boolean switchStatus = PreferenceManager.getInstance().getBoolean("log_switch", false);
        // When logging is already on, one tap turns it off and skips the counting entirely.
        if (switchStatus) {
            PreferenceManager.getInstance().putBoolean("log_switch", false);
            ToastUtils.showToast(this, getString(com.belrebex.base.R.string.close_log_switch));
            return;
        }

        // Each tap restarts the one-second timer, so the count resets only after a gap longer than
        // clickResetDelay between taps.
        handler.removeCallbacks(resetClickCountTask); // 移除待执行的重置计数任务

        // 重新延迟重置计数任务
        handler.postDelayed(resetClickCountTask, clickResetDelay);

        clickCount++;
        // Taps 1 and 2 are silent. With targetClicks 8, taps 3 to 7 show 5 down to 1 remaining,
        // and tap 8 stores the flag. The count is not cleared here; the pending reset task clears
        // it a second later.
        if (clickCount >= 3) {
            if (clickCount == targetClicks) {
                PreferenceManager.getInstance().putBoolean("log_switch", true);
                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.open_log_switch));
                // Blocks taps for two seconds, so a quick extra tap does not take the switch-off
                // path above right after logging was turned on.
                view.setClickable(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                },2000);//只处理一次有效点击
            } else {
                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.open_log_prompt, targetClicks - clickCount));
            }
        }
    }

    /**
     * Posted and cancelled only from switchLog.
     */
    Runnable resetClickCountTask = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
        }
    };

    @OnClick(R.id.assistant_layout)
    void click() {
        AppUtils.openAppSettings(this);
    }

    @Override
    protected void loadSettings() {
        // Runs on every resume through the base class; this screen only ever makes the dot visible
        // and never hides it.
        updateAppDot();
    }

    private void updateAppDot() {
        if (UpgradeManager.hasNewVersion()) {
            appDotView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void saveSettings() {

    }
}
