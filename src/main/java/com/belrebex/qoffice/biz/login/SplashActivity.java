/*
 * Shows the launch screen and closes it if the app signature does not match; otherwise it asks for
 * storage and phone-state permissions before choosing the next screen. A stored version number
 * sends the first run to the guide, and after that a stored user id picks either the main screen
 * or login. An optional advert picture and button are loaded first. A single shared Runnable then
 * counts down on the main handler, updating the skip text, before opening the chosen screen. Taps
 * on the skip text, the advert button or the picture cancel or cut short that countdown, and
 * onDestroy removes any pending tick.
 */
package com.belrebex.qoffice.biz.login;

import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SignatureChecker;
import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.guide.GuideActivity;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

/**
 * 启动页面
 */

public class SplashActivity extends AppBaseActivity {


    /**
     * Each tick decrements before it displays, so from 4 the text shows 3 and then 2, and the
     * screen moves on when the count reaches 1.
     */
    private int countdown = 4;
    /**
     * Holds whichever countdown was started; onClick and onDestroy remove it from the main handler
     * through this reference.
     */
    private Runnable timerTask;
    private SimpleDraweeView pictureView;
    private TextView detailView;
    private TextView timeView;
    /**
     * Set only by loadAdvert. While it is false, each countdown moves on at its first tick without
     * showing a timer.
     */
    private boolean hasAdvert = false;
    private Customize advert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        pictureView = (SimpleDraweeView) findViewById(R.id.spalash_picture);
        // All three views share this activity's onClick. The button and the timer start hidden and
        // are shown only when an advert or a countdown needs them.
        pictureView.setOnClickListener(this);

        detailView = (TextView) findViewById(R.id.spalash_detail);
        detailView.setOnClickListener(this);
        detailView.setVisibility(View.GONE);

        timeView = (TextView) findViewById(R.id.spalash_time);
        timeView.setOnClickListener(this);
        timeView.setVisibility(View.GONE);

        // The check runs before the permission request, so a mismatched signature shows a toast
        // and closes the screen without asking for anything.
        SignatureChecker sign = new SignatureChecker(this, "68:96:62:C6:20:06:B7:D5:0E:44:3E:F1:ED:F9:4A:59:82:DE:F5:CB");
        if (!sign.isSignatureValid()) {
            ToastUtils.showToast(this, "签名不正确，请从官方渠道下载");
            finish();
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        // The subscriber gets one value, true only when both permissions are granted. Any refusal
        // shows the permission dialog, and the activity closes when the dialog is dismissed.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.READ_PHONE_STATE).subscribe(granted -> {
            if (granted) {
                dispatchNextPage();
            } else {
                AppUtils.showPermissionDialog(SplashActivity.this, getString(com.belrebex.base.R.string.permision_storage), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        });

    }


    private void dispatchNextPage() {
        int version = PreferenceManager.getInstance().getInt("Version");
        // Any stored value below 1 counts as a first run; writing 1 makes later launches skip the
        // guide.
        if (version == 0 || version < 1) {
            PreferenceManager.getInstance().putInt("Version", 1);
            loadAdvert();
            startGuideCountdown();
        } else {
            String account = com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().getUserId();

            // With no stored user id, the login countdown runs without loadAdvert. hasAdvert
            // therefore stays false, and login opens at the first one-second tick.
            if (TextUtils.isEmpty(account)) {
                startLoginCountdown();
            } else {
                loadAdvert();
                startMainCountdown();
            }
        }
    }

    private void loadAdvert() {
        // Only the first entry of the returned list is used.
        ArrayList<Customize> customizeList = AppContext.getInstance().getAdvertManager().getCustomizeList(3);
        if (CollectionUtils.isNotEmpty(customizeList)) {
            hasAdvert = true;
            advert = customizeList.get(0);
            // The button appears only when the advert has both an action and a label; otherwise a
            // tap on the picture itself follows the action.
            if (!TextUtils.isEmpty(advert.getAction()) && !TextUtils.isEmpty(advert.getButtonName())) {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(advert.getButtonName());
            }
            loadImage(advert.getImgUrl());
        }
    }

    private void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        pictureView.setController(controller);
    }

    /**
     * With an advert, ticks run at 1, 2 and 3 seconds, and the guide opens at the third, when the
     * count hits 1. This path never makes the timer text visible.
     */
    private void startGuideCountdown() {
        timerTask = new Runnable() {
            @Override
            public void run() {
                if (!hasAdvert) {
                    timeView.setVisibility(View.GONE);

                    GuideActivity.start(SplashActivity.this, false);
                    finish();
                } else {
                    countdown--;
                    timeView.setText(getString(com.belrebex.base.R.string.splash_pass, countdown));
                    if (countdown <= 1) {
                        GuideActivity.start(SplashActivity.this, false);
                        finish();
                    } else {
                        HandlerHolder.getInstance().getMainHandler().postDelayed(timerTask, 1000);
                    }
                }
            }
        };
        HandlerHolder.getInstance().getMainHandler().postDelayed(timerTask, 1000);
    }

    /**
     * The first tick is posted with no delay. With an advert, the timer shows 3 at once and 2
     * after one second, and the main screen opens after two seconds.
     */
    private void startMainCountdown() {
        timerTask = new Runnable() {
            @Override
            public void run() {
                if (!hasAdvert) {
                    timeView.setVisibility(View.GONE);
                    MainActivity.start(SplashActivity.this);
                    finish();
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    countdown--;
                    timeView.setText(getString(com.belrebex.base.R.string.splash_pass, countdown));
                    if (countdown <= 1) {
                        MainActivity.start(SplashActivity.this);
                        finish();
                    } else {
                        HandlerHolder.getInstance().getMainHandler().postDelayed(timerTask, 1000);
                    }
                }
            }
        };
        HandlerHolder.getInstance().getMainHandler().post(timerTask);
    }

    /**
     * Same timing as the guide countdown, but it shows the timer text and ends at the login
     * screen.
     */
    private void startLoginCountdown() {
        timerTask = new Runnable() {
            @Override
            public void run() {
                if (!hasAdvert) {
                    timeView.setVisibility(View.GONE);
                    LoginActivity.launch(SplashActivity.this);
                    finish();
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    countdown--;
                    timeView.setText(getString(com.belrebex.base.R.string.splash_pass, countdown));
                    if (countdown <= 1) {
                        LoginActivity.launch(SplashActivity.this);
                        finish();
                    } else {
                        HandlerHolder.getInstance().getMainHandler().postDelayed(timerTask, 1000);
                    }
                }
            }
        };
        HandlerHolder.getInstance().getMainHandler().postDelayed(timerTask, 1000);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Skipping always opens the main screen, whichever countdown was running.
            case R.id.spalash_time:
                EventReporter.onEvent(EventIds.SPLASH_SKIP_CLICK);
                HandlerHolder.getInstance().getMainHandler().removeCallbacks(timerTask);
                MainActivity.start(SplashActivity.this);
                finish();
                break;
            case R.id.spalash_detail:
                if (advert != null && !TextUtils.isEmpty(advert.getAction())) {

                    EventReporter.onEvent(EventIds.SPLASH_DETAIL_CLICK);
                    HandlerHolder.getInstance().getMainHandler().removeCallbacks(timerTask);
                    timeView.setVisibility(View.GONE);
                    // With the count at 1, the reposted tick moves on at once, since it decrements
                    // to 0, which is at most 1. The second post runs after that tick, so the
                    // advert's target opens on top of the next screen.
                    countdown = 1;
                    HandlerHolder.getInstance().getMainHandler().post(timerTask);
                    HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(advert.getAction())) {
                                CommonRedirectActivity.redirect(SplashActivity.this, advert.getAction());
                            }
                        }
                    });
                }
                break;
            case R.id.spalash_picture:
                if (advert != null && !TextUtils.isEmpty(advert.getAction())) {
                    // The picture acts as the link only while the advert button is hidden, so the
                    // action is never offered from both views at once.
                    if (detailView.getVisibility() == View.GONE) {
                        HandlerHolder.getInstance().getMainHandler().removeCallbacks(timerTask);
                        timeView.setVisibility(View.GONE);
                        countdown = 1;
                        EventReporter.onEvent(EventIds.SPLASH_PICTURE_CLICK);
                        HandlerHolder.getInstance().getMainHandler().post(timerTask);
                        HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(advert.getAction())) {
                                    CommonRedirectActivity.redirect(SplashActivity.this, advert.getAction());
                                }
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops a countdown from opening another screen after this one
        // is gone.
        if (timerTask != null) {
            HandlerHolder.getInstance().getMainHandler().removeCallbacks(timerTask);
        }
        super.onDestroy();
    }

}
