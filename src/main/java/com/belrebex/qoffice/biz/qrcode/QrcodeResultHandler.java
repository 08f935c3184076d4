/*
 * Reads a scanned text and sends it to the matching action. A busy flag lets the scanner screen
 * ignore new codes in the meantime. Texts on the app's own host are tried in order as a meeting
 * sign-in, a group join, a person profile and a web login. Two other hosts and one URL fragment
 * lead to an invoice web page or a scan-login confirmation. Anything left over opens as a web page
 * if it parses as a java.net.URL, or else appears in a dialog. Busy is set on entry and cleared by
 * the dialog's dismissal, by resetBusyDelayed after a failure, or by the owning activity.
 */
package com.belrebex.qoffice.biz.qrcode;

import io.reactivex.observers.DisposableObserver;
import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.ContextProvider;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PairUtils;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.AddGroupActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.MeetInviteRepository;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindHelper;
import com.belrebex.uban.UbanUrls;

import java.net.URL;

public class QrcodeResultHandler {
    /**
     * True from the moment handleResult accepts a non-empty text; while it is true, QrcodeActivity
     * drops new decodes. A successful navigation does not clear it here, so it stays set until the
     * owner resets it, as QrcodeActivity does in onResume.
     */
    private boolean busy;
    /**
     * A separate guard so that a second meeting sign-in cannot start while one request is in
     * flight, even after the owner has cleared busy.
     */
    private boolean signInProgress = false;
    /**
     * The launching activity. It is used to start screens, load strings and show progress dialogs,
     * and is finished after navigation when finishWhenFinish is true.
     */
    private Activity activity;

    public QrcodeResultHandler(Activity activity) {
        this.activity = activity;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    /** 同 handleResult（网页里长按识别二维码用的名字）。 */
    public void handle(String text, boolean finishWhenFinish) {
        handleResult(text, finishWhenFinish);
    }

    /**
     * finishWhenFinish decides whether the host activity is finished after a successful
     * navigation, though the meeting sign-in finishes it regardless. Empty text returns without
     * touching busy.
     */
    public void handleResult(String text, final boolean finishWhenFinish) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        busy = true;
        boolean isHandled = false;

        //解析url
        Uri uri = Uri.parse(text);
        boolean isUrl = false;
        if (uri != null) {

            String host = uri.getHost();
            // On this host the checks run in a fixed order, and each one is tried only if the
            // earlier ones did not claim the text. For example, a link with both cmd=meetsign and
            // groupId counts as a sign-in if the sign code decrypts, and as a group join
            // otherwise.
            if (!TextUtils.isEmpty(host) && host.equals(UbanUrls.NX_HOST)) {
                String cmd = uri.getQueryParameter("cmd");
                if (!TextUtils.isEmpty(cmd) && ("meetsign".equals(cmd))) {
                    String mid = uri.getQueryParameter("id");
                    String code = uri.getQueryParameter("code");
                    // The sign value comes from MeetRemindHelper.decryptSignCode applied to the id
                    // and code parameters. The sign-in goes ahead only if both the id and that
                    // result are non-empty; otherwise the group, uid and weblogin checks get their
                    // turn.
                    String sign = MeetRemindHelper.decryptSignCode(mid, code);
                    if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(sign)) {
                        handleMeetSign(mid, sign);
                        isHandled = true;
                    }
                }

                //群加入
                if (!isHandled) {
                    String groupId = uri.getQueryParameter("groupId");
                    if (!TextUtils.isEmpty(groupId)) {
                        String userId = uri.getQueryParameter("userId");
                        String token = uri.getQueryParameter("token");
                        // handleGroupJoin claims the text only when userId, groupId and token are
                        // all present and groupId parses to a non-zero long; otherwise the uid
                        // check runs next.
                        isHandled = handleGroupJoin(userId, groupId, token, finishWhenFinish);
                    }
                }

                //打开个人详情
                if (!isHandled) {
                    String uid = uri.getQueryParameter("uid");
                    if (!TextUtils.isEmpty(uid)) {
                        isHandled = handleUid(uid, finishWhenFinish);
                    }
                }

                //跳转到授权界面
                if (!isHandled) {
                    String path = uri.getPath();
                    // Any path containing "weblogin" with a non-empty token is treated as a PC
                    // login code. The service exchanges the token for a confirm token, and the
                    // confirmation screen then opens with both tokens and its default type 0.
                    if (!TextUtils.isEmpty(path) && path.contains("weblogin")) {
                        final String token = uri.getQueryParameter("token");
                        if (!TextUtils.isEmpty(token)) {
                            showProgress(activity.getString(R.string.qrcode_handling));
                            AppContext.getInstance().getLoginService().scanTwoDimensionCode(AccountManager.getInstance().getPhone(), token, new SafeDataCallback<String>(activity) {
                                @Override
                                public void onDataSuccess(String s) {
                                    onWebLoginResult(s);
                                }

                                @Override
                                public void onException(int errCode, String error) {
                                    super.onException(errCode, error);
                                    hideProgress();
                                    resetBusyDelayed();
                                }

                                void onWebLoginResult(String confirmToken) {
                                    hideProgress();
                                    QrcodeLoginActivity.start(activity, token, confirmToken);
                                    if (finishWhenFinish) {
                                        activity.finish();
                                    }
                                }
                            });
                            // Marked handled as soon as the request is sent, so the fallback below
                            // never runs for this text, whatever the reply.
                            isHandled = true;
                        }
                    }
                }

                //扫描发票
            } else if (!TextUtils.isEmpty(host) && host.equals("pis.baiwang.com")) {
                String encodeId = uri.getQueryParameter("encodeID");
                if (!TextUtils.isEmpty(encodeId)) {
                    isHandled = true;
                    CommonWebViewActivity.startWithInvoice(activity, text, 1);
                }
                //票据登录
            } else if (!TextUtils.isEmpty(host) && host.equals("open.e.cloudportal.example")) {
                final String ticket = uri.getQueryParameter("ticket");
                if (!TextUtils.isEmpty(ticket)) {
                    showProgress(activity.getString(R.string.qrcode_handling));
                    AppContext.getInstance().getLoginService().checkScanLogin(ticket,new SafeDataCallback<String>(activity){
                        @Override
                        protected void onDataSuccess(String s) {
                            onTicketResult(s);
                        }

                        void onTicketResult(String confirmToken) {
                            hideProgress();
                            QrcodeLoginActivity.startWithType(activity, ticket, confirmToken, 1);
                            if (finishWhenFinish) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onException(int errCode, String error) {
                            super.onException(errCode, error);
                            hideProgress();
                            resetBusyDelayed();
                        }
                    });
                    isHandled = true;
                }
            } else if (text.contains("login.portal.example/l")) {
                final String token = uri.getQueryParameter("token");
                if (!TextUtils.isEmpty(token)) {
                    showProgress(activity.getString(R.string.qrcode_handling));
                    AppContext.getInstance().getLoginService().scanTwoDimensionCode(AccountManager.getInstance().getPhone(), token, new SafeDataCallback<String>(activity) {
                        @Override
                        public void onDataSuccess(String s) {
                            onWebLoginResult(s);
                        }

                        @Override
                        public void onException(int errCode, String error) {
                            super.onException(errCode, error);
                            hideProgress();
                            resetBusyDelayed();
                        }

                        void onWebLoginResult(String confirmToken) {
                            hideProgress();
                            QrcodeLoginActivity.start(activity, token, confirmToken);
                            if (finishWhenFinish) {
                                activity.finish();
                            }
                        }
                    });
                    isHandled = true;
                }
            }
        }

        // Execution reaches this point when no branch claimed the text. That includes recognised
        // hosts whose required parameters were missing or invalid.
        if (isHandled) {
            return;
        }

        try {
            new URL(text);
            isUrl = true;
        } catch (Exception e) {
            isUrl = false;
            e.printStackTrace();
        }
        if (isUrl) {
            // On this path busy stays true until the owning activity clears it.
            CommonWebViewActivity.start(activity, text);
        } else {
            // Non-URL text is shown as-is in a confirmation dialog. The right button's text is
            // replaced by an empty string below, which leaves only the confirm button.
            ConfirmDialog confirm = new ConfirmDialog(activity);
            confirm.setTitle(activity.getString(R.string.qrcode_result));
            View view = View.inflate(activity, com.belrebex.sscy.R.layout.dialog_text_view, null);
            ((TextView) view).setText(text);
            confirm.setCustomView(view);
            confirm.setRightText(activity.getString(R.string.qrcode_goNet));

            if (!isUrl) {
                confirm.setLeftText(activity.getString(R.string.confirm));
                confirm.setRightText("");
            }

            confirm.show();
            // Dismissing the dialog in any way is what clears busy on this path, so the scanner
            // can accept the next code.
            confirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    busy = false;
                }
            });
        }
    }

    /**
     * Clears busy one second later on the main thread, so a failed request is not retried at once
     * on the same code that is still in front of the camera. The reset is skipped if the activity
     * is finishing.
     */
    private void resetBusyDelayed() {
        ThreadUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            busy = false;
                        }
                    }
                }, 1000);
    }


    /**
     * The id must parse as a long; otherwise the sign-in is dropped with only the delayed busy
     * reset. While signInProgress is set, further calls do nothing and leave busy as it is.
     */
    private void handleMeetSign(final String id, final String code) {
        try {
            Long.parseLong(id);
        } catch (NumberFormatException e) {
            resetBusyDelayed();
            return;
        }
        if (!signInProgress) {
            signInProgress = true;
            showProgress(activity.getString(R.string.qrcode_handling));
            MeetInviteRepository.getInstance().signInByCode(Long.valueOf(id), code)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DisposableObserver<PairUtils.Pair2<Integer, Long>>() {
                        @Override
                        public void onNext(PairUtils.Pair2<Integer, Long> pair) {
                            onSignSuccess(pair);
                        }

                        @Override
                        public void onComplete() {
                            signInProgress = false;
                        }

                        // On success the host activity is always finished, whatever
                        // finishWhenFinish says. The sign status is shown one second later with
                        // the meeting id and the pair's two values.
                        void onSignSuccess(final PairUtils.Pair2<Integer, Long> pair) {
                            hideProgress();
                            activity.finish();
                            ThreadUtils.runOnMainThread(
                                    () -> MeetRemindHelper.showSignStatus(Long.valueOf(id), pair.getFirst(), pair.getSecond()), 1000);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Some error codes replace the message with local strings: 1007 and
                            // 1015 use meet_sign_be_closed, 1004 and 1014 use meet_sign_not_allow,
                            // and 1011 uses meet_sign_qr_invalid. Any other code keeps the message
                            // passed in.
                            ErrorHandler.handleMeetSignError(e, (errorCode, s) -> {
                                if (errorCode == 1007 || errorCode == 1015) {
                                    s = activity.getString(com.belrebex.sscy.R.string.meet_sign_be_closed);
                                } else if (errorCode == 1004 || errorCode == 1014) {
                                    s = activity.getString(com.belrebex.sscy.R.string.meet_sign_not_allow);
                                } else if (errorCode == 1011) {
                                    s = activity.getString(com.belrebex.sscy.R.string.meet_sign_qr_invalid);
                                }

                                hideProgress();
                                ToastUtils.showToast(ContextProvider.getContext(), s);

                                resetBusyDelayed();
                                signInProgress = false;
                            });
                        }
                    });
        }
    }

    /**
     * Returns true only when all three parameters are present and groupId parses to a non-zero
     * long, so "0" or "abc" give false. A group the group manager already knows opens its chat
     * directly and may finish the host. Otherwise the join screen opens and the host stays.
     */
    private boolean handleGroupJoin(String userId, String groupId, String token, boolean finishWhenFinish) {
        boolean isHandled = false;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(token)) {
            long groupIdValue = 0;
            try {
                groupIdValue = Long.valueOf(groupId);
            } catch (Exception e) {

            }
            if (groupIdValue != 0) {
                if (AppContext.getInstance().getGroupManager().getGroup(groupIdValue) != null) {
                    isHandled = true;
                    ChatDetailActivity.startByCid(activity, groupId, 2);
                    if (finishWhenFinish) {
                        activity.finish();
                    }
                } else {
                    AddGroupActivity.start(activity, Long.valueOf(groupId), userId, token);
                    isHandled = true;
                }
            }
        }

        return isHandled;
    }

    /**
     * Parses uid as a non-zero long, asks the friend manager for the user's token, and then opens
     * the person detail screen with SOURCE_SCAN. It returns true as soon as the request is sent. A
     * zero or unparseable uid returns false, so the weblogin check can still run.
     */
    private boolean handleUid(String uid, boolean finishWhenFinish) {
        if (!TextUtils.isEmpty(uid)) {
            long uidValue = 0;
            try {
                uidValue = Long.parseLong(uid);
            } catch (Exception e) {

            }
            if (uidValue != 0) {
                showProgress();
                AppContext.getInstance().getFriendManager().getUserToken(String.valueOf(uid), new SafeDataCallback<String>(activity) {
                    @Override
                    public void onDataSuccess(String s) {
                        openPersonDetail(s);
                    }

                    @Override
                    public void onException(int errCode, String error) {
                        super.onException(errCode, error);
                        hideProgress();
                        resetBusyDelayed();
                    }

                    void openPersonDetail(String token) {
                        hideProgress();
                        PersonDetailActivity.start(activity, token, uid, "", FriendSource.SOURCE_SCAN);
                        if (finishWhenFinish) {
                            activity.finish();
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * The progress helpers do nothing unless the activity is an AppBaseActivity, because only that
     * type provides the dialog methods.
     */
    private void showProgress() {
        if (activity != null && activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).showProgressDialog();
        }
    }

    private void showProgress(String msg) {
        if (activity != null && activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).showProgressDialog(msg);
        }
    }

    private void hideProgress() {
        if (activity != null && activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).hideProgressDialog();
        }
    }
}
