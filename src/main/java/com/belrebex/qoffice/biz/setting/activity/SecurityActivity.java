/*
 * Runs the security settings screen: a gesture-lock switch, reset and forget entries for that
 * lock, and two remotely stored on/off settings. The gesture state lives in PreferenceManager
 * under "HasGesture", "lock_key" and "OpenGesture"; onResume copies "HasGesture" into the switch
 * and into "OpenGesture", and onPause writes the switch back to "OpenGesture". Turning the switch
 * on or off hands off to LockSetupActivity or LockActivity. The two remote switches are loaded
 * through Rx streams added to mCompositeSubscription, and each tap sends the new value and rolls
 * the switch back on failure.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.data.ContactClientWrapper;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockSetupActivity;
import com.belrebex.sscy.R;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.functions.Consumer;

public class SecurityActivity extends SwipeBackActivity {

    /**
     * Gesture-lock switch; its checked state also drives whether the reset and forget rows are
     * visible.
     */
    @BindView(R.id.switch_btn_gesture)
    SwitchButton btnGesture;
    @BindView(R.id.setting_security_gesture_reset)
    RelativeLayout rlReset;
    @BindView(R.id.setting_security_gesture_forget)
    RelativeLayout rlForget;
    @BindView(R.id.setting_commonly_device)
    RelativeLayout rlCommonlyDevice;
    @BindView(R.id.org_info_btn)
    ItemMenuView orgInfoBtn;
    @BindView(R.id.group_set)
    ItemMenuView groupInfoBtn;

    /**
     * Holds the forget-gesture confirmation; each call to showForgetDialog replaces it with a new
     * dialog.
     */
    private ConfirmDialog dialog;

    /**
     * Opens this screen on top of the given activity without asking for a result.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SecurityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_setting);
        ButterKnife.bind(this);
        initBack();

        // Listener for the gesture switch; the rows are updated before any screen is launched, so
        // they follow the switch even if setup is abandoned.
        btnGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateGestureViews(isChecked);
                if (isChecked) {
                   // Setup is launched only when no gesture is recorded and the stored lock key is
                   // empty; if either one already exists, checking the switch just shows the rows.
                   if( !PreferenceManager.getInstance().getBoolean("HasGesture") &&PreferenceManager.getInstance().getString("lock_key").equals("")){
                       LockSetupActivity.start(SecurityActivity.this);
                   }
                }
                else {
                    // Turning the lock off with an existing gesture opens LockActivity in "close"
                    // mode rather than clearing preferences here. With no gesture recorded,
                    // unchecking only hides the rows.
                    if (PreferenceManager.getInstance().getBoolean("HasGesture")) {
                        LockActivity.start(SecurityActivity.this, "close");
                    }
                }
            }
        });
        // The locally cached value is shown at once, so the switch has a state before the remote
        // value arrives.
        boolean hasSetting = PreferenceManager.getInstance().getBoolean("hasGroupAddSetting");
        groupInfoBtn.getSwitchBtn().setChecked(hasSetting);

        // The fetched value overwrites the cached one on each emission; the empty onError leaves
        // the cached value in place when loading fails.
        mCompositeSubscription.add(AppContext.getInstance().getGroupSettingManager().getGroupAddSetting().compose(RxSchedulers.forObservable())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean obj) {
                        groupInfoBtn.getSwitchBtn().setChecked(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        // lastValues comes from ItemMenuView and is used only to roll the switch back on failure.
        groupInfoBtn.setSwitchButtonClickListener(new ItemMenuView.SwitchClickListener() {
            @Override
            public void onSwitchClick(boolean lastValues) {
                showLoading();
                // The value sent is whatever the switch shows at tap time, and a loading indicator
                // stays up until the Completable finishes.
                mCompositeSubscription.add(AppContext.getInstance().getGroupSettingManager().setGroupAddSetting(groupInfoBtn.getSwitchBtn().isChecked())
                        .compose(RxSchedulers.forCompletable())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the switch is reset from lastValues, loading is
                                // hidden, and the error text from ErrorHandler is shown as a
                                // toast.
                                groupInfoBtn.getSwitchBtn().setChecked(!lastValues);
                                hideLoading();
                                ErrorHandler.handleError(e, (code, error) -> showToast(error));
                            }
                        }));
            }
        });

        // Same load pattern as the group setting but without a cached first value; until the
        // stream emits, the switch keeps its layout default, and errors are swallowed.
        mCompositeSubscription.add(ContactClientWrapper.getInstance().getSelfPersonalSetting().compose(RxSchedulers.forObservable())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        orgInfoBtn.getSwitchBtn().setChecked(aBoolean);
                    }
                }, throwable -> {
                }));
        orgInfoBtn.setSwitchButtonClickListener(new ItemMenuView.SwitchClickListener() {
            @Override
            public void onSwitchClick(boolean lastValues) {
                showLoading();
                // Sends the switch's current state; the error path below mirrors the group switch
                // and resets from lastValues.
                mCompositeSubscription.add(ContactClientWrapper.getInstance().setPersonalSetting(orgInfoBtn.getSwitchBtn().isChecked()).compose(RxSchedulers.forCompletable())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                orgInfoBtn.getSwitchBtn().setChecked(!lastValues);
                                hideLoading();
                                ErrorHandler.handleError(e, (code, error) -> showToast(error));
                            }
                        }));
            }
        });
    }

    /**
     * Reset and forget rows are shown only while the gesture switch is on; GONE also removes them
     * from the layout.
     */
    private void updateGestureViews(boolean isChecked) {
        if (isChecked) {
            rlReset.setVisibility(View.VISIBLE);
            rlForget.setVisibility(View.VISIBLE);
        } else {
            rlReset.setVisibility(View.GONE);
            rlForget.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.setting_security_tips)
    void goSafetyTips() {
        SafetyTipsActivity.start(SecurityActivity.this);
    }

    @OnClick(R.id.setting_security_reset)
    void goResetPassword() {
        SettingPswActivity.start(SecurityActivity.this);
    }

    @OnClick(R.id.setting_security_gesture_reset)
    void resetGesturePassword() {
        // Reuses LockActivity in "change" mode to replace the existing gesture.
        LockActivity.start(this, "change");
    }

    @OnClick(R.id.setting_commonly_device)
    void goCommonlyDevices() {
        GuardDevicesActivity.start(SecurityActivity.this);
    }

    @OnClick(R.id.setting_security_gesture_forget)
    void forgetGesturePassword() {
        showForgetDialog();
    }

    /**
     * Builds a new confirmation whose body is a TextView inflated from dialog_text_view; nothing
     * changes until the user confirms.
     */
    private void showForgetDialog() {
        TextView messageView = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        messageView.setText(getText(com.belrebex.base.R.string.forget_handlock_tips));

        dialog = new ConfirmDialog(SecurityActivity.this, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // The phone number is read before logoutQuietly runs so it can still be passed to
                // MainActivity.
                String phone = AccountManager.getInstance().getPhone();
                // Clears the stored key and the gesture flag first, so the next visit to this
                // screen shows the lock as off.
                PreferenceManager.getInstance().putString("lock_key", "");
                PreferenceManager.getInstance().putBoolean("HasGesture", false);
                AccountManager.getInstance().logoutQuietly(true);
                Intent i = new Intent(SecurityActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity
                // in the task, this screen included. The extras tell it the user logged out from
                // the hand-lock path.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("isLogout", true);
                i.putExtra("fromWhere", "handLock");
                i.putExtra("phone", phone);
                startActivity(i);
            }
        });
        dialog.setView(messageView);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A successful result with request code 0 closes
        // this screen; other codes do nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                finish();
                break;
            default:

                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the switch as shown when leaving, e.g. checked right after LockSetupActivity is
        // launched, so "OpenGesture" is true while setup runs.
        saveGestureState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from the lock screens, so the switch reflects what they wrote to
        // "HasGesture".
        syncGestureState();
    }

    /**
     * "HasGesture" wins over the switch: if setup was left with "HasGesture" still false, the
     * switch goes back off and "OpenGesture" is set to false.
     */
    private void syncGestureState() {
        if (PreferenceManager.getInstance().getBoolean("HasGesture")) {
            btnGesture.setChecked(true);
            PreferenceManager.getInstance().putBoolean("OpenGesture", true);
        } else {
            btnGesture.setChecked(false);
            PreferenceManager.getInstance().putBoolean("OpenGesture", false);
        }
    }

    private void saveGestureState() {
        PreferenceManager.getInstance().putBoolean("OpenGesture", btnGesture.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
