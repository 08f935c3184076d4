/*
 * Keeps a single app-wide session with the YSX meeting SDK and opens, joins or starts meetings
 * through it. Readiness is reached in steps: SDK initialization, then fetching the account's
 * virtual number and password from the meeting service, then an SDK login that yields a token.
 * ensureSdkReady starts whichever step is missing and returns false, so a first call to
 * openMeeting, joinMeeting or startInstantMeeting only begins the chain. SDK meeting events arrive
 * in onMeetingEvent, which finishes work left pending by openMeeting (switching meetings) and
 * startInstantMeeting (running a follow-up), and posts list-update events.
 */
package com.belrebex.qoffice.biz.ysx.meeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.ysx.YSXInstantMeetingOptions;
import com.chinamobile.ysx.YSXJoinMeetingOptions;
import com.chinamobile.ysx.YSXMeetingService;
import com.chinamobile.ysx.YSXMeetingServiceListener;
import com.chinamobile.ysx.YSXSdk;
import com.chinamobile.ysx.YSXSdkInitializeListener;
import com.chinamobile.ysx.YSXStartMeetingOptions;
import com.hyphenate.chat.EMClient;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventYsxVideoListUpdate;
import com.belrebex.protocol.yunshixunstorage.YSXLoginInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.ysx.MeetingHelper;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class YsxMeetingManager implements YSXMeetingServiceListener, YSXSdkInitializeListener {
    private Context mContext;
    private YSXSdk mSdk;

    /**
     * Credentials set by fetchLoginInfo and used by loginSdk; logout clears them.
     */
    private String mVirtualNumber;
    private String mPassword;

    /**
     * Set only by a successful login; its presence is the last readiness check.
     */
    private String mSdkToken;

    /**
     * Set when an instant meeting start was accepted; the next event 2 with error 0 runs
     * pendingAction and clears both.
     */
    private boolean mInstantMeetingPending = false;
    /**
     * Set after the user agrees to leave the current meeting. Together with the two fields below,
     * it lets onMeetingEvent reopen the requested meeting once event 0 arrives.
     */
    private boolean mLeaveCurrentPending = false;
    private Activity mPendingOpenActivity;
    private MeetingInfo mPendingOpenMeeting;
    private Runnable pendingAction;
    /**
     * Copied from the latest ensureSdkReady call and read later by asynchronous callbacks. A later
     * quiet caller can therefore silence errors from a chain started earlier.
     */
    private boolean mShowErrors = false;

    private YsxMeetingManager() {
        mContext = AppContext.getContext();
        mSdk = YSXSdk.getInstance();
    }

    /**
     * Java initializes the holder class only on first use and only once, so the instance is
     * created lazily and just one time.
     */
    public static YsxMeetingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Returns true only when the SDK is initialized and logged in; otherwise starts the missing step.
    public boolean ensureSdkReady(boolean showErrors) {
        // Each branch starts one step and returns false. Initialization continues in
        // onYSXSdkInitializeResult, which fetches credentials, fetched credentials trigger
        // loginSdk, and a stored token completes readiness. Callers get true only on a later call.
        mShowErrors = showErrors;
        if (!mSdk.isInitialized()) {
            mSdk.initSDK(mContext, "YOUR_YSX_APP_KEY", "YOUR_YSX_APP_SECRET", this);
            return false;
        } else if (TextUtils.isEmpty(mVirtualNumber) || TextUtils.isEmpty(mPassword)) {
            fetchLoginInfo(() -> loginSdk());
            return false;
        } else if (TextUtils.isEmpty(mSdkToken)) {
            loginSdk();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Forgets credentials and token so the next ensureSdkReady fetches and logs in again, then
     * logs out of the EMClient chat session if one exists. Any exception is swallowed.
     */
    public void logout() {
        try {
            mVirtualNumber = null;
            mPassword = null;
            mSdkToken = null;
            if (EMClient.getInstance().isLoggedInBefore() || EMClient.getInstance().isConnected()) {
                EMClient.getInstance().logout(true, null);
            }

        } catch (Exception e) {
        }

    }

    private void fetchLoginInfo(Runnable callBack) {
        // Requests credentials for the current phone number. On success both are stored and the
        // callback runs; on error nothing is retried, and a toast appears only if mShowErrors is
        // set.
        MeetingServiceImpl.getInstance().getLoginInfo(AccountManager.getInstance().getPhone())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new io.reactivex.observers.DefaultObserver<YSXLoginInfo>() {
                    @Override
                    public void onNext(YSXLoginInfo loginInfo) {
                        mVirtualNumber = loginInfo.getVirtualNumber();
                        mPassword = loginInfo.getPassword();
                        if (callBack != null) {
                            callBack.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mShowErrors) {
                            ErrorHandler.handleYsxError(e, (code, msg) -> ToastUtils.showToast(mContext, msg));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loginSdk() {
        // The first callback handles the login result; the second receives strings from the SDK,
        // which are parsed as JSON.
        mSdk.loginTask(mVirtualNumber, mPassword, "YOUR_YSX_SDK_KEY", "YOUR_YSX_SDK_SECRET", loginResult -> {
            String sdktoken = loginResult.getSdktoken();
            // An empty token with a message counts as a failure, while an empty token with no
            // message is silently ignored.
            if (!TextUtils.isEmpty(sdktoken)) {
                mSdkToken = sdktoken;
                // Subscribers are told to refresh once login succeeds.
                EventBus.getDefault().post(new EventYsxVideoListUpdate());
            } else if (!TextUtils.isEmpty(loginResult.getMessage())) {
                if (mShowErrors) {
                    ToastUtils.showToast(mContext, loginResult.getMessage());
                }
            }
        }, (info) -> {
            // Runs only for a signed-in account and strings of at least five characters. Action 0
            // or 1 starts a video call for MeetingId; any other or missing value (-1) is dropped,
            // and bad JSON is only logged.
            if (AccountManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(info) && info.length() >= 5) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    int action = jsonObject.optInt("Action", -1);
                    String meetentID = jsonObject.optString("MeetingId");
                    if (action == 1 || action == 0) {
                        MeetingHelper.startVideoCall(mContext, meetentID, action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void openMeeting(Activity context, MeetingInfo meetingInfo) {
        // Does nothing when not ready, since this call then only starts the readiness chain.
        if (ensureSdkReady(true)) {
            YSXMeetingService meetingService = mSdk.getMeetingService();
            int status = meetingService.getMeetingStatus();

            // A nonzero status is handled as already being in a meeting: the same number returns
            // to it, while another number asks to leave first.
            if (status != 0) {
                long meetingNo = 0;
                try {
                    // A meeting number that is not a valid long ends the call with no message.
                    meetingNo = Long.parseLong(meetingInfo.getMeetingNo());
                } catch (NumberFormatException e) {
                    return;
                }

                if (meetingService.getCurrentMeetingNumber() == meetingNo) {
                    meetingService.returnToMeeting(mContext);
                } else {
                    // The pending fields are set only if the user confirms. Leaving then raises
                    // event 0, and onMeetingEvent calls openMeeting again, which takes the start
                    // branch if the status is then 0.
                    DialogUtils.showConfirmDialog(context, context.getString(R.string.ysx_open_meet_hint), () -> {
                        mPendingOpenActivity = context;
                        mPendingOpenMeeting = meetingInfo;
                        mLeaveCurrentPending = true;
                        meetingService.leaveCurrentMeeting(false);
                    });
                }

            } else {
                YSXStartMeetingOptions options = new YSXStartMeetingOptions();
                options.no_disconnect_audio = true;
                options.invite_options = 0xff;
                options.no_audio = false;
                options.no_video = false;
                // A nonzero return means the start was refused, which is reported by toast.
                int ret = meetingService.startMeeting(mContext, meetingInfo.getMeetingNo(), options);
                if (ret != 0) {
                    ToastUtils.showToast(mContext, R.string.ysx_meet_fail);
                }
            }
        }
    }

    /**
     * The runnable is not run here; it waits for the meeting event that follows a successful
     * start.
     */
    public void startInstantMeeting(Runnable runnable) {
        if (ensureSdkReady(true)) {
            YSXMeetingService meetingService = mSdk.getMeetingService();
            YSXInstantMeetingOptions options = new YSXInstantMeetingOptions();
            int ret = meetingService.startInstantMeeting(mContext, options);
            if (ret == 0) {
                mInstantMeetingPending = true;
                pendingAction = runnable;
            } else {
                ToastUtils.showToast(mContext, R.string.ysx_instance_meet_fail);
            }
        }
    }

    @Override
    public void onMeetingEvent(int event, int errorCode, int internalErrorCode) {
        if (event == 3 && errorCode == 4) {
            ToastUtils.showToast(mContext, "Version of ysxSDK is too low!");
        }
        // After leaving the current meeting on request, open the requested meeting
        if (mLeaveCurrentPending && event == 0) {
            // Pending state is cleared before openMeeting runs, because openMeeting may set it
            // again when another confirmation is needed.
            mLeaveCurrentPending = false;
            Activity activity = mPendingOpenActivity;
            MeetingInfo meetingInfo = mPendingOpenMeeting;
            mPendingOpenActivity = null;
            mPendingOpenMeeting = null;
            if (activity != null && meetingInfo != null) {
                openMeeting(activity, meetingInfo);
            }
        }
        // Every event 0, not only one after a requested leave, asks lists to refresh.
        if (event == 0) {
            EventBus.getDefault().post(new EventYsxVideoListUpdate());
        }
        if (mInstantMeetingPending && event == 2 && errorCode == 0) {
            if (pendingAction != null) {
                pendingAction.run();
            }
            // Flags are reset even when pendingAction is null, so one start runs at most one
            // follow-up.
            mInstantMeetingPending = false;
            pendingAction = null;
        }
    }

    @Override
    public void onYSXSdkInitializeResult(int errorCode, int internalErrorCode) {
        // On failure the chain stops here, and nothing retries it automatically.
        if (errorCode != 0) {
            if (mShowErrors) {
                ToastUtils.showToast(mContext, "Failed to initialize ysxSDK. Error: " + errorCode
                        + ", internalErrorCode=" + internalErrorCode);
            }
        } else {
            YSXMeetingService meetingService = mSdk.getMeetingService();
            if (null != meetingService) {
                // Registering here is what lets onMeetingEvent receive events.
                meetingService.addListener(this);
            }
            // If credentials already exist, no login starts here; the next ensureSdkReady call
            // performs it.
            if (TextUtils.isEmpty(mVirtualNumber) || TextUtils.isEmpty(mPassword)) {
                fetchLoginInfo(() -> loginSdk());
            }
        }
    }

    public void joinMeeting(MeetingInfo meetingInfo) {
        if (ensureSdkReady(true)) {
            YSXMeetingService meetingService = mSdk.getMeetingService();

            YSXJoinMeetingOptions options = new YSXJoinMeetingOptions();
            options.no_disconnect_audio = true;
            options.no_audio = false;
            options.no_video = false;
            // Joins under the account's user name, and a nonzero return is reported by toast.
            int ret = meetingService.joinMeeting(mContext, meetingInfo.getMeetingNo(), AccountManager.getInstance().getUserName(), options);
            if (ret != 0) {
                ToastUtils.showToast(mContext, R.string.ysx_meet_join_fail);
            }

        }
    }

    /**
     * Returns an empty string while not ready, after starting the next readiness step with errors
     * shown.
     */
    public String getSdkToken() {
        if (ensureSdkReady(true)) {
            return mSdkToken;
        } else {
            return "";
        }
    }

    public String getCurrentMeetingId() {
        // Unlike the methods above, these two query the SDK directly without checking readiness.
        YSXMeetingService meetingService = mSdk.getMeetingService();
        return meetingService.getCurrentMeetingID();
    }

    public long getCurrentMeetingNumber() {
        YSXMeetingService meetingService = mSdk.getMeetingService();
        return meetingService.getCurrentMeetingNumber();
    }

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final YsxMeetingManager INSTANCE = new YsxMeetingManager();
    }
}
