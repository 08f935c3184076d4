/*
 * Base screen for entering a verification code sent to a phone. onCreate reads phone, userId and
 * type from the launching Intent. When the RECEIVE_SMS permission request emits its result, it
 * registers a receiver that copies the first six-digit run of an incoming message into mCodeView.
 * Subclasses set their layout, bind views and then call setupViews. setupViews formats the number,
 * builds the help text, starts a 30 second countdown and routes every edit to onCodeChanged.
 * requestCode and requestVoiceCode send type 4 and 5 to the account manager and every other type
 * to loginService, passing 1 for the text request and 2 for the voice request.
 */
package com.belrebex.qoffice.biz.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.NetworkUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.LoginDataSource;
import com.belrebex.sscy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeBaseActivity extends LoginBaseActivity {
    @BindView(R.id.register_checkcode)
    public EditText mCodeView;
    @BindView(R.id.can_not_get_text)
    TextView       mCanNotGetText;
    @BindView(R.id.code_message)
    TextView       mCodeMessage;
    @BindView(R.id.phone_number)
    TextView       mPhoneNumberView;

    /**
     * Raw phone number from the Intent; setupViews calls length() on it, so it must be non-null by
     * then.
     */
    protected String         phone;
    /**
     * Starts as the Intent extra and is overwritten with the string that loginService.getCheckCode
     * returns on success.
     */
    protected String         userId;
    /**
     * Defaults to 2 when the Intent carries no type; 4 and 5 route code requests to the account
     * manager, and 5 versus 4 picks the tag sent.
     */
    protected int            type;
    protected LoginDataSource loginService;
    /**
     * At most one timer runs: startCountDown cancels the previous one, and onDestroy cancels and
     * clears it so ticks stop touching views.
     */
    protected CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginService = AppContext.getInstance().getLoginDataSource();
        phone = getIntent().getStringExtra("phone");
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type", 2);

        // The receiver is created only inside this callback, so smsReceiver stays null until the
        // permission result arrives.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECEIVE_SMS).subscribe(aBoolean -> {
            smsReceiver = new SmsReceiver();
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // Maximum priority places this receiver ahead of lower-priority receivers of the same
            // ordered broadcast.
            intentFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(smsReceiver, intentFilter);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because registration is asynchronous and may not have happened if the screen
        // closes before the permission result.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Every step here touches bound views, so it must run after ButterKnife.bind in the subclass
     * onCreate.
     */
    protected void setupViews() {
        String phoneNumber = phone;

        // Numbers of 11 or more characters are grouped 3-4-rest, so 13812345678 shows as 138 1234
        // 5678; shorter ones are shown unchanged.
        if (phone.length() >= 11) {
            phoneNumber = phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 7) + " " + phoneNumber.substring(7, phone.length());
        }
        mPhoneNumberView.setText(phoneNumber);
        setupCannotGetCodeText();
        // Starting the countdown here hides the help link for the first 30 seconds.
        startCountDown(30 * 1000);
        mCodeView.addTextChangedListener(codeWatcher);
    }

    /**
     * Only afterTextChanged forwards, so onCodeChanged sees the final text after each edit,
     * including text set by the SMS receiver.
     */
    protected TextWatcher codeWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable editable) {
            onCodeChanged();
        }
    };

    /**
     * Hook for subclasses; the base class ignores code edits.
     */
    protected void onCodeChanged() {

    }

    /**
     * Makes two fixed character ranges of a string resource clickable and brand-coloured:
     * characters 7 to 10 resend the text code and 12 to 15 offer a voice call. The offsets are
     * hard-coded, so the resource text in every locale needs at least 16 characters, or setSpan
     * throws.
     */
    protected void setupCannotGetCodeText() {

        SpannableString str = new SpannableString(getString(com.belrebex.base.R.string.can_not_get_checkcode));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The countdown restarts before the request, so the link is hidden at once even if
                // the request then fails.
                startCountDown(30 * 1000);
                requestCode(true);
            }
        };
        str.setSpan(clickableSpan, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_brand)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan pickClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The voice code is requested only after the user confirms the dialog.
                ConfirmDialog dialog = new ConfirmDialog(CodeBaseActivity.this, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestVoiceCode();
                    }
                });
                Resources resources = getResources();
                String cancel = resources.getString(com.belrebex.base.R.string.confirm_pick);
                dialog.setConfirmText(cancel);
                TextView textView = (TextView) LayoutInflater.from(CodeBaseActivity.this).inflate(R.layout.dialog_text_view, null);
                textView.setText(getString(com.belrebex.base.R.string.call_to_get_voice_code));
                dialog.setContent(textView);
                dialog.show();
            }
        };
        str.setSpan(pickClickSpan, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_brand)), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver clicks to the ClickableSpans.
        mCanNotGetText.setMovementMethod(LinkMovementMethod.getInstance());
        mCanNotGetText.setText(str);
    }

    /**
     * Each one-second tick shows the whole seconds left, so 29999 ms shows 29. onFinish swaps the
     * message back for the help link.
     */
    protected void startCountDown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mCanNotGetText.setVisibility(View.GONE);

        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeMessage.setVisibility(View.VISIBLE);
                String second = String.valueOf(millisUntilFinished / 1000);
                mCodeMessage.setText(getString(com.belrebex.base.R.string.code_message, second));
            }

            @Override
            public void onFinish() {
                mCodeMessage.setVisibility(View.GONE);
                mCanNotGetText.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Unlike requestCode, this shows no progress dialog and restarts the countdown only on
     * success, so after a failure the help link stays visible.
     */
    protected void requestVoiceCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        if (type == 4 || type == 5) {
            String tag = "";
            if (type == 5) {
                tag = "unbindAccount";
            } else {
                tag = "bindAccount";
            }
            // Type 5 sends the unbindAccount tag and type 4 sends bindAccount; the phone number is
            // not passed on this path.
            mCompositeSubscription.add(AppContext.getInstance().getAccountManager().getCheckCode(2, tag)
                    .compose(RxSchedulers.completableIoToMain())
                    .subscribeWith(new DisposableCompletableObserver() {

                        @Override
                        public void onComplete() {
                            startCountDown(30 * 1000);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(e, (code, msg) -> showToast(msg));
                        }
                    }));
        } else {
            // On success the returned string replaces userId before the countdown restarts.
            loginService.getCheckCode(phone, 2, new SafeDataCallback<String>(this) {
                @Override
                public void onDataSuccess(String s) {
                    handleCodeResult(s);
                }

                public void handleCodeResult(String s) {
                    userId = s;
                    startCountDown(30 * 1000);
                }
            });
        }

    }
    /**
     * Does not touch the countdown; the clickable span starts it before calling. Each branch hides
     * the progress dialog only when showProgress is true, matching whether it was shown.
     */
    protected void requestCode(final boolean showProgress) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        if (type == 4 || type == 5) {
            if (showProgress)
                showProgressDialog();
            String tag = "";
            if (type == 5) {
                tag = "unbindAccount";
            } else {
                tag = "bindAccount";
            }
            mCompositeSubscription.add(AppContext.getInstance().getAccountManager().getCheckCode(1, tag)
                    .compose(RxSchedulers.completableIoToMain())
                    .subscribeWith(new DisposableCompletableObserver() {

                        @Override
                        public void onComplete() {
                            if (showProgress)
                                hideProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (showProgress)
                                hideProgressDialog();
                            ErrorHandler.handleError(e, (code, msg) -> showToast(msg));
                        }
                    }));
        } else {
            if (showProgress)
                showProgressDialog();
            loginService.getCheckCode(phone, 1, new SafeDataCallback<String>(this) {
                @Override
                public void onDataSuccess(String s) {
                    handleCodeResult(s);
                }

                public void handleCodeResult(String s) {
                    if (showProgress)
                        hideProgressDialog();
                    // InputCodeActivity later passes this userId on to SetPasswordActivity.
                    userId = s;
                }

                @Override
                public void onException(int errCode, String error) {
                    super.onException(errCode, error);
                    if (showProgress)
                        hideProgressDialog();
                }
            });
        }
    }


    /**
     * Null until the permission callback registers the receiver.
     */
    private SmsReceiver smsReceiver;

    /**
     * Inner, not static, so it can write straight into the enclosing activity's mCodeView.
     */
    public class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            // An SMS_RECEIVED broadcast carries its raw PDUs under "pdus", and each one is parsed
            // separately.
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus != null && pdus.length > 0) {

                try {
                    for (Object pdu1 : pdus) {
                        byte[] pdu = (byte[]) pdu1;
                        //获取短信内容
                        SmsMessage smsMessage = SmsMessage.createFromPdu(pdu);
                        if (smsMessage == null) {
                            continue;
                        }
                        String line = smsMessage.getDisplayMessageBody();
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        // Finds the first run of six digits in the body; a longer run such as
                        // 12345678 yields 123456.
                        String regEx = "(\\d{6})";
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(line);
                        if (m.find()) {
                            String verification = m.group(1);
                            if (verification != null && verification.length() == 6) {
                                // 验证码
                                mCodeView.setText(verification);
                                mCodeView.setSelection(verification.length());
                                // Stops at the first code found so later PDUs cannot overwrite it.
                                break;
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }
        }
    }



}
