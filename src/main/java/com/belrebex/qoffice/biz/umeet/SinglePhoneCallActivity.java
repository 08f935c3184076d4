/*
 * Shows the waiting screen for a one-to-one call and starts the call through PhoneDataManager.
 * onCreate checks the network, registers with EventBus, takes the current org id, builds views and
 * then reads the target from the intent. If another call is already in progress the screen closes;
 * otherwise it posts callRunnable with a one-second delay. The close button, the cancelled flag
 * and callId together decide whether to drop the pending request or hang up a started call.
 * onDestroy removes any still-pending runnable.
 */
package com.belrebex.qoffice.biz.umeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.background.RippleBackground;
import com.belrebex.core.eventbus.EventCloseBusCallInterface;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.MenuPermissionManager;
import com.belrebex.qoffice.biz.umeet.data.PhoneDataManager;

import de.greenrobot.event.EventBus;

public class SinglePhoneCallActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView tipView;
    private TextView nameView;
    private RippleBackground rippleView;
    private ImageView closeButton;
    private AvatarImageView avatarImage;
    /**
     * Set when the user closes before a call id exists; it is checked when the start request
     * succeeds, so a late success is hung up at once.
     */
    private boolean cancelled;
    private String targetUid;
    private String targetName;
    private String targetPhone;
    private String targetProfileUrl;
    /**
     * Id returned by startSingleCall; it stays empty until the call has been set up, which is what
     * the close button tests.
     */
    private String callId;
    /**
     * Holds the current org id from AccountManager, which is passed to every PhoneDataManager call
     * here.
     */
    private long userId = 0;
    private TextView orgNameView;
    private PhoneDataManager phoneDataManager;

    private Runnable callRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on ThreadUtils' handler one second after scheduleCall, which gives the user a
            // moment to close before any request is sent.
            phoneDataManager.startSingleCall(userId, targetName, String.valueOf(targetUid), targetPhone, new SafeDataCallback(SinglePhoneCallActivity.this) {
                @Override
                protected void onDataSuccess(Object o) {
                    String phoneId = (String) o;
                    onCallStarted(phoneId);
                }

                protected void onCallStarted(String phoneId) {
                    callId = phoneId;
                    setLockUnanable(true);
                    // the user closed the screen before the call was set up
                    if (cancelled) {
                        phoneDataManager.hangUp(userId, callId, null);
                    }
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    // Errors are dropped silently when the activity is already finishing or the
                    // code is 100.
                    if ((mContext != null && mContext instanceof Activity
                            && ((Activity) mContext).isFinishing()) || errorCode == 100) {
                        return;
                    }
                    String message = errorMsg;
                    // For code 910, users for whom MenuPermissionManager.canSetting is true get
                    // the team-time message instead of the server text.
                    if (errorCode == 910 && MenuPermissionManager.getInstance().canSetting()) {
                        message = getString(R.string.MEETING_TIME_NOT_ENOUGH_TEAM);
                    }

                    // Both dialog callbacks close the screen, so any error shown ends the call
                    // attempt.
                    PhoneMeetingUtils.showAdminDialog(SinglePhoneCallActivity.this, userId, errorCode, message,
                            SinglePhoneCallActivity.this::finish,
                            SinglePhoneCallActivity.this::finish);
                }

            });
        }
    };

    public static void start(Context context, String uid, String name, String phone) {
        Intent intent = new Intent(context, SinglePhoneCallActivity.class);
        intent.putExtra("targetUid", uid);
        intent.putExtra("targetName", name);
        intent.putExtra("targetPhone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a network the screen closes before registering, setting content or scheduling
        // anything.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showToast(this, com.belrebex.sscy.R.string.net_error);
            finish();
        } else {
            setContentView(R.layout.activity_umeeting_in_progress_single);
            EventBus.getDefault().register(this);
            // Must run before initData, since the scheduled call reads this value.
            userId = AccountManager.getInstance().getCurrentOrgId();
            initViews();
            initData();
        }

    }

    @Override
    protected int getColor() {
        return this.getResources()
                .getColor(com.belrebex.sscy.R.color.c_dark);
    }

    private void initViews() {
        tipView = findViewById(R.id.tv_umeet_tip);
        // The tip is the four resource strings joined in this order with no separators.
        String text = new StringBuffer().append(getResources().getString
                (R.string.reaching_bussiness_call))
                .append(getResources().getString(R.string.attention_to_pick))
                .append(getResources().getString(com.cmcc.sso.sdk.R.string.app_name))
                .append(getResources().getString(R.string.laidian)).toString();
        tipView.setText(text);
        rippleView = findViewById(R.id.wave);
        rippleView.startRippleAnimation();

        closeButton = findViewById(R.id.close_iv);
        closeButton.setOnClickListener(this);
        avatarImage = findViewById(R.id.umeet_inprogrss_image);
        avatarImage.setRadius(0);
        nameView = findViewById(R.id.showTextView);
        orgNameView = findViewById(R.id.org_name_tv);
        orgNameView.setText(getString(R.string.phone_org_pay, AccountManager.getInstance().getCurrentOrgName()));
    }

    private void initData() {
        targetUid = getIntent().getStringExtra("targetUid");
        targetName = getIntent().getStringExtra("targetName");
        targetPhone = getIntent().getStringExtra("targetPhone");
        // start never sets this extra, so screens opened through start show the avatar by uid.
        targetProfileUrl = getIntent().getStringExtra("targetProfileUrl");
        phoneDataManager = AppContext.getInstance().getPhoneDataManager();
        // Only one call runs at a time: a call already flagged as in progress blocks this one
        // before it is scheduled.
        if (PhoneCallPrefs.isPhoneInProgress()) {
            showToast(getResources().getString(R.string.multi_call_on_conflict_tips));
            finish();
        } else {
            bindHeader();
            scheduleCall();
        }

    }

    private void bindHeader() {
        if (!TextUtils.isEmpty(targetProfileUrl)) {
            avatarImage.setAvatarByUrl(targetName, targetProfileUrl);
        } else {
            avatarImage.setAvatarByUid(targetName, targetUid);
        }
        // Falls back to the phone number when no name was passed.
        if (TextUtils.isEmpty(targetName)) {
            nameView.setText(targetPhone);
        } else {
            nameView.setText(targetName);
        }

    }

    private void scheduleCall() {
        ThreadUtils.postDelayed(callRunnable, 1000);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so the close button is the way to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv: {
                // No call id yet, so the runnable is removed if it has not run, and cancelled is
                // set in case the request is already in flight.
                if (TextUtils.isEmpty(callId)) {
                    ThreadUtils.handler.removeCallbacks(callRunnable);
                    cancelled = true;
                    finish();
                } else {
                    if(!TextUtils.isEmpty(callId)){
                        phoneDataManager.hangUp(userId, callId, null);
                    }
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Any EventCloseBusCallInterface posted on the bus closes this screen; greenrobot EventBus
     * delivers onEvent on the posting thread.
     */
    public void onEvent(EventCloseBusCallInterface event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops a call from being started after the screen is gone, for example when a close event
        // arrives within the first second.
        ThreadUtils.handler.removeCallbacks(callRunnable);
        // rippleView is null when onCreate closed early for lack of network.
        if (rippleView != null) {
            rippleView.stopRippleAnimation();
        }
        super.onDestroy();
    }
}
