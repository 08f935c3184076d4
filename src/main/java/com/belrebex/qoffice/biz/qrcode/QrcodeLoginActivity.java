/*
 * Confirmation screen shown after a login QR code is scanned. It reads a token, a confirm token
 * and a type from its intent, then reports the user's choice to the login service when confirm or
 * cancel is pressed. Type 1 confirms with both tokens and type 2 goes through confirmWebLogin. Any
 * other value, including the default 0, confirms with the account's phone number and the token.
 * Types 0 and 1 post EventQrcodeSuccess on success. Type 0 and an accepted type 2 also upsert a
 * fixed assistant conversation locally.
 */
package com.belrebex.qoffice.biz.qrcode;

import io.reactivex.observers.DisposableObserver;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.ContextProvider;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventQrcodeSuccess;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

public class QrcodeLoginActivity extends SwipeBackActivity {
    private String loginToken;
    private String confirmToken;
    private int loginType;//0:登录pc端的二维码 1:登录第三方应用的二维码  2:扫码登录token

    /**
     * Leaves "type" unset, so onCreate reads 0 and confirmation goes through
     * confirmTwoDimensionCode.
     */
    public static void start(Activity activity, String token, String confirmToken) {
        Intent intent = new Intent(activity, QrcodeLoginActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("confirmToken", confirmToken);
        activity.startActivity(intent);
    }

    public static void startWithType(Activity activity, String token, String confirmToken, int type) {
        Intent intent = new Intent(activity, QrcodeLoginActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("confirmToken", confirmToken);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Passes only the type, so both tokens are null in onCreate. FLAG_ACTIVITY_NEW_TASK is set
     * because Android requires it when an activity is started from a context that is not an
     * activity.
     */
    public static void startFromContext(Context context, int loginType) {
        Intent intent = new Intent(context, QrcodeLoginActivity.class);
        intent.putExtra("type", loginType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_login);
        ButterKnife.bind(this);
        initBack();
        // These fields are read once here and used only by the button handlers.
        loginToken = getIntent().getStringExtra("token");
        confirmToken = getIntent().getStringExtra("confirmToken");
        loginType = getIntent().getIntExtra("type", 0);
    }

    @OnClick(com.belrebex.sscy.R.id.btnConfirm)
    void confrimLogin() {
        // Every branch hides this dialog when its call fails. Types 0 and 1 also hide it just
        // before finishing on success.
        showProgressDialog(getString(com.belrebex.sscy.R.string.loading));
        // Type 1 sends both the scanned token and the confirm token that the handler got from
        // checkScanLogin.
        if(loginType == 1){
            //鉴权系统的二维码登陆
            AppContext.getInstance().getLoginService().confirmScanLogin(loginToken, confirmToken, new SafeDataCallback<Void>(QrcodeLoginActivity.this) {
                @Override
                public void onDataSuccess(Void aVoid) {
                    EventBus.getDefault().post(new EventQrcodeSuccess(true));
                    QrcodeLoginActivity.this.hideProgressDialog();
                    finish();
                }

                @Override
                public void onException(int errCode, String error) {
                    super.onException(errCode, error);
                    QrcodeLoginActivity.this.hideProgressDialog();
                }
            });
        }else if (loginType == 2) {
            confirmScanLogin(true);
        } else {
            // The default branch (type 0 or any unknown value) sends only the logged-in phone
            // number and the scanned token; confirmToken is not used.
            AppContext.getInstance().getLoginService().confirmTwoDimensionCode(com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().getPhone(), loginToken, new SafeDataCallback<Void>(QrcodeLoginActivity.this) {
                @Override
                public void onDataSuccess(Void aVoid) {
                    addAssistantConversation();
                    EventBus.getDefault().post(new EventQrcodeSuccess(true));
                    QrcodeLoginActivity.this.hideProgressDialog();
                    finish();
                }

                @Override
                public void onException(int errCode, String error) {
                    super.onException(errCode, error);
                    QrcodeLoginActivity.this.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Reports the decision through confirmWebLogin: true from the confirm button, false from
     * cancel. The screen finishes when a value arrives. The assistant conversation is added only
     * when the user accepted and the service answered true. Errors hide the progress dialog and
     * show the message that ErrorHandler resolves as a toast.
     */
    private void confirmScanLogin(boolean canLogin) {
        mCompositeSubscription.add(AppContext.getInstance().getLoginService().confirmWebLogin(canLogin)
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        onScanResultSuccess(aBoolean);
                    }

                    void onScanResultSuccess(Boolean b) {
                        if (canLogin && Boolean.TRUE.equals(b)) {
                            addAssistantConversation();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        QrcodeLoginActivity.this.hideProgressDialog();
                        ErrorHandler.handleError(e, (integer, s) -> ToastUtils.showToast(QrcodeLoginActivity.this, s));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Makes sure a local conversation with the fixed id exists, names it with the web file
     * assistant string, and stamps it with the account's native time. It then stores the
     * conversation and notifies the conversation manager with an EventConversationChange for that
     * id. An existing conversation is reused so its other state is kept; otherwise a new one is
     * built.
     */
    private void addAssistantConversation() {
        String aid = "19999";
        ConversationImpl conversation = (ConversationImpl) AppContext.getInstance().getConversationManager().getConversation(aid);
        if (conversation == null) {
            conversation = new ConversationImpl(aid, 1);
        }

        conversation.setName(ContextProvider.getContext().getString(R.string.web_file_assistant));
        conversation.setLastTime(AccountManager.getInstance().getNativeTime());

        // insertOrUpdate covers both the reused and the newly built conversation.
        DbManager.getInstance().getConversationDao().insertOrUpdate(conversation);

        AppContext.getInstance().getConversationManager().updateConversation(conversation, new EventConversationChange(aid));


    }


    /**
     * Cancel always sends false through confirmWebLogin, whatever the type, and finishes at once
     * without waiting for the reply.
     */
    @OnClick(com.belrebex.sscy.R.id.btnCancel)
    void cancelLogin() {
        confirmScanLogin(false);
        finish();
    }
}
