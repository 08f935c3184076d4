/*
 * Runs the login screen. onCreate either jumps straight to MainActivity when a login token is
 * stored and no fromWhere extra was given, or sets up the phone and password fields, pre-fills the
 * last account and its remembered password, and watches the keyboard to switch between a full and
 * a compact header. The text watchers keep the submit button's enabled state current and refill
 * passwords from rememberedPasswords, while the passwordAutoFilled flag records whether the
 * password field still holds a remembered value; clickSubmit passes that flag and rememberPassword
 * to the inherited login. A second path gets a token through AuthnHelper and completes login
 * through loginByPhone.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.cmcc.sso.sdk.auth.TokenListener;
import com.belrebex.base.R;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.textview.PhoneEditText;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONObject;

public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {
    /**
     * Message codes for layoutHandler: DOWN hides the large header and shows the compact title bar
     * while the keyboard is up, and UP restores the large header.
     */
    private static final int MSG_DOWN_LAYOUT = 0;
    private static final int MSG_UP_LAYOUT = 1;

    @BindView(com.belrebex.sscy.R.id.rlLoginContainer)
    View llLoginContainer;
    @BindView(com.belrebex.sscy.R.id.tvPhone)
    PhoneEditText mEtPhone;
    @BindView(com.belrebex.sscy.R.id.tvPasswd)
    EditText mEtPasswd;
    @BindView(com.belrebex.sscy.R.id.remember_passwd)
    TextView mRememberPasswordBtn;
    @BindView(com.belrebex.sscy.R.id.login_slogan)
    View slogan;
    @BindView(com.belrebex.sscy.R.id.ib_submit)
    CustomizedButton submit;
    @BindView(com.belrebex.sscy.R.id.username)
    TextView mNameView;
    @BindView(com.belrebex.sscy.R.id.userhead)
    AvatarImageView mUserIcon;
    @BindView(com.belrebex.sscy.R.id.clear_password_content)
    ImageView mClearPasswordContentBtn;
    @BindView(com.belrebex.sscy.R.id.clear_phone_number)
    ImageView mClearPhoneContentBtn;
    @BindView(com.belrebex.sscy.R.id.content_layout)
    View mContentLayout;
    @BindView(com.belrebex.sscy.R.id.mobile_login_divide)
    View mLoginMobileDivide;
    @BindView(com.belrebex.sscy.R.id.mobile_login)
    View mLoginMobile;

    @BindView(com.belrebex.sscy.R.id.title_layout)
    View mTitleLayout;
    @BindView(com.belrebex.sscy.R.id.title_userhead)
    AvatarImageView mTitleHeader;
    @BindView(com.belrebex.sscy.R.id.title_username)
    TextView mTitleName;

    /**
     * Starts true to match the checked glyph that initView sets; clickRemember toggles it, and
     * both login paths pass it on.
     */
    private boolean rememberPassword = true;
    /**
     * Runs the delayed layout switches that the global layout listener posts; the isFinished check
     * keeps late messages from touching views once the activity is finishing.
     */
    private Handler layoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinished()) {
                return;
            }

            switch (msg.what) {
                case MSG_DOWN_LAYOUT:
                    mContentLayout.setVisibility(View.GONE);
                    mTitleLayout.setVisibility(View.VISIBLE);

                    //临时改变登录输入框距离顶部距离
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mEtPhone.getLayoutParams();
                    // 25dp is converted to pixels for the current screen, e.g. 75px at density 3,
                    // which pulls the phone field up under the compact title.
                    params2.topMargin = CommonUtils.dpToPxWithDensity(LoginActivity.this, 25.0f);
                    mEtPhone.setLayoutParams(params2);
                    slogan.setVisibility(View.GONE);
                    break;
                case MSG_UP_LAYOUT:
                    mContentLayout.setVisibility(View.VISIBLE);
                    mTitleLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEtPhone.getLayoutParams();
                    // Restores the resource margin that MSG_DOWN_LAYOUT replaced.
                    params.topMargin = getResources().getDimensionPixelOffset(R.dimen.login_et_margin_top);
                    mEtPhone.setLayoutParams(params);
                    slogan.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The "register" extra makes onCreate call clickNewUser, which opens InputPhoneActivity in
     * mode 1 on top of this screen.
     */
    public static void launchRegister(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("register", true);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing LoginActivity in the task. A
     * non-null fromWhere stops onCreate from jumping to the main screen and clears
     * rememberedAccountInfo, and phone pre-fills the phone field.
     */
    public static void launchWithPhone(Context context, String fromWhere, String Phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("phone", Phone);
        context.startActivity(intent);
    }

    public static void launchWithMessage(Context context, ForwardMessageVo forwardMessageVo) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("messageVo", forwardMessageVo);
        context.startActivity(intent);
    }

    /**
     * Read from the "lastestLoginAccount" preference in fillLastAccount.
     */
    String lastLoginAccount;
    /**
     * True only while the password field holds a value copied from rememberedPasswords; any edit
     * to the password clears it, and phone changes reset it.
     */
    protected boolean passwordAutoFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        String token = AccountManager.getInstance().getLoginToken();
        forwardMessage = (ForwardMessageVo) getIntent().getParcelableExtra("messageVo");
        loginFrom = getIntent().getStringExtra("fromWhere");

        // A token skips login only when loginFrom is null or empty. For example, an app start with
        // a saved token goes to MainActivity, while launchWithPhone with any non-empty fromWhere
        // keeps the login screen.
        if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(loginFrom)) {
            MainActivity.start(this);
            finish();
        } else {
            resetUserHead();
            if (loginFrom != null) {
                // This test is for null, not emptiness, so an empty fromWhere still clears the
                // stored account info.
                PreferenceManager.getInstance().setString("rememberedAccountInfo", "");
            }

            PreferenceManager.getInstance().getEditor().remove("user_tab").apply();

            // initView writes this after fillLastAccount, so a phone passed in the intent replaces
            // the preference account in the field.
            lastAccount = getIntent().getStringExtra("phone");

            // Must load before initView, because fillLastAccount and phoneWatcher read this map.
            rememberedPasswords = CommonUtils.getRememberedAccounts();

            if (getIntent().getBooleanExtra("register", false)) {
                clickNewUser();
            }

            initView();
            initData();

            // AceManager initialisation runs on a background thread so it does not hold up the
            // main thread while the screen is built.
            if (AceManager.getInstance().isEnabled()) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AceManager.getInstance().init();
                    }
                });
            }

        }


    }

    @Override
    public int provideLayout() {
        return com.belrebex.sscy.R.layout.activity_login;
    }

    @Override
    protected int getColor() {
        return getResources().getColor(com.belrebex.sscy.R.color.c_white);
    }

    /**
     * Listeners are attached before fillLastAccount, so the pre-fill goes through the same
     * watchers as typing.
     */
    public void initView() {
        mEtPhone.setOnFocusChangeListener(phoneFocusListener);
        mEtPhone.setTextWatcher(phoneWatcher);
        mEtPasswd.setOnFocusChangeListener(passwordFocusListener);
        mEtPasswd.addTextChangedListener(passwordWatcher);
        mRememberPasswordBtn.setText(R.string.icon_font_denglu_xuanzhong);


        fillLastAccount();

        if (!TextUtils.isEmpty(lastAccount)) {
            mEtPhone.setText(lastAccount);
            mEtPhone.setSelection(mEtPhone.getText().toString().length());
        }

        // Runs after the pre-fill so the button matches the filled-in values when the screen first
        // shows.
        updateSubmitState();

        // The listener fires on every layout pass. Removing pending messages first keeps only the
        // newest state, so a burst of passes ends in a single switch 200ms after the last one.
        llLoginContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                layoutHandler.removeMessages(MSG_DOWN_LAYOUT);
                layoutHandler.removeMessages(MSG_UP_LAYOUT);
                // 当前视图最外层的高度减去现在所看到的视图最外层的高度，就是键盘高度
                int heightDiff = llLoginContainer.getRootView().getHeight() - llLoginContainer.getHeight();

                // 高度差不小于100dp时视为键盘已弹出
                float density = getResources().getDisplayMetrics().density;
                // The threshold is 100dp in pixels. At density 2.75 it is 275px, so a root of 2340
                // over a container of 1500 gives 840, which counts as keyboard shown.
                if (heightDiff >= 100 * density) {
                    //界面向下移动200毫秒
                    layoutHandler.sendEmptyMessageDelayed(MSG_DOWN_LAYOUT, 200);
                    // The slogan hides at once instead of waiting for the delayed DOWN message.
                    slogan.setVisibility(View.GONE);
                } else {
                    //界面向上移动200毫秒
                    layoutHandler.sendEmptyMessageDelayed(MSG_UP_LAYOUT, 200);
                }
            }
        });


        // The mobile login entry and its divider show only when UiHelper allows it; otherwise they
        // keep the visibility set in the layout.
        if (UiHelper.isMobileLoginEnabled()) {
            mLoginMobile.setVisibility(View.VISIBLE);
            mLoginMobileDivide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only an 11-character stored account is used. A 10-character value or a missing preference
     * leaves both fields untouched.
     */
    void fillLastAccount() {
        lastLoginAccount = PreferenceManager.getInstance().getString("lastestLoginAccount");

        if (lastLoginAccount != null && lastLoginAccount.length() == 11) {
            mEtPhone.setText(lastLoginAccount);
            mEtPhone.setSelection(mEtPhone.getText().toString().length());
            // Each key is compared with the account, and the password is filled only when the
            // stored value is non-empty.
            for (String account : rememberedPasswords.keySet()) {
                if (account.equals(lastLoginAccount)) {
                    String password = rememberedPasswords.get(lastLoginAccount);
                    if (!TextUtils.isEmpty(password)) {
                        // setText fires passwordWatcher, which clears passwordAutoFilled, so the
                        // flag must be set after this call to stick.
                        mEtPasswd.setText(password);
                        passwordAutoFilled = true;
                    }
                }
            }
        }
    }

    /**
     * Shows no dialog. It reads the "users" entry for the account, which it expects as
     * "avatar-name", and updates both headers. For example, "pic-Name" gives avatar "pic" and name
     * "Name", while "pic-" gives an empty name because the first dash is the last character.
     */
    void showSetPasswordDialog(String account) {
        String name = PreferenceManager.getInstance().getUserInfo(this, "users", account, "");
        if (!TextUtils.isEmpty(name)) {
            String avatarurl = name.split("-")[0];
            String username = "";
            if (name.indexOf("-") < name.length() - 1) {
                username = name.split("-")[1];
            }
            mUserIcon.setAvatar(username, avatarurl);
            mNameView.setText("欢迎回来");

            mTitleHeader.setAvatar(username, avatarurl);
            mTitleName.setText(username);
        } else {
            resetUserHead();
        }
    }

    /**
     * Puts the default avatar and the app name on both the large header and the compact title bar,
     * for when no user is matched.
     */
    private void resetUserHead() {
        mUserIcon.setImageDrawable(getResources().getDrawable(R.drawable.default_userhead));
        mNameView.setText(getResources().getString(com.cmcc.sso.sdk.R.string.app_name));

        mTitleHeader.setImageDrawable(getResources().getDrawable(R.drawable.default_userhead));
        mTitleName.setText(getResources().getString(com.cmcc.sso.sdk.R.string.app_name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. A child started with request code 111 that
        // returns OK closes this screen too.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 111:
                finish();
                break;
            default:
        }
    }

    /**
     * Reacts only after the edit is done, so it reads the final phone text.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {

            // Typed text is bold and the empty hint stays in the default face.
            if (TextUtils.isEmpty(s.toString())) {
                mEtPhone.setTypeface(Typeface.DEFAULT);
            } else {
                mEtPhone.setTypeface(Typeface.DEFAULT_BOLD);
            }

            String account = mEtPhone.getPhoneNumber();

            updateSubmitState();

            // The old flag is saved and cleared before any refill. A password auto-filled for
            // account A is wiped when the field becomes account B, then B's remembered password,
            // if any, takes its place. A password the user typed is kept.
            boolean wasAutoFilled = passwordAutoFilled;
            passwordAutoFilled = false;
            if (account.length() == 11) {
                if (wasAutoFilled) {
                    mEtPasswd.setText("");
                }
                // 找出之前记住的密码
                for (String is : rememberedPasswords.keySet()) {
                    if (is.equals(account)) {
                        String password = rememberedPasswords.get(account);
                        if (!TextUtils.isEmpty(password)) {
                            mEtPasswd.setText(password);
                            passwordAutoFilled = true;
                        }
                    }
                }
                // Updates the avatar and name for the 11-character account.
                showSetPasswordDialog(account);
            } else {
                // Any length other than 11 clears the password, typed or not, and resets the
                // header.
                mEtPasswd.setText("");
                resetUserHead();

            }
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A changed password field no longer holds the remembered (encrypted) password; the
            // auto-fill sets the flag again after its own change.
            passwordAutoFilled = false;

            // Keeps the submit button in step with each password edit.
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Enables submit when the phone number is at least 11 characters and the trimmed password is
     * non-empty. A password of only spaces keeps it disabled.
     */
    void updateSubmitState() {
        int len = mEtPhone.getPhoneNumber().length();

        int passwordLen = mEtPasswd.getText().toString().trim().length();

        if (len > 10 && passwordLen > 0) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }

    @OnClick(com.belrebex.sscy.R.id.remember_passwd)
    void clickRemember() {
        EventReporter.onEvent(EventIds.LOGIN_REMEMBER_PASSWORD);
        // Toggles the option and redraws the checkbox glyph in the same click.
        rememberPassword = !rememberPassword;
        updateRememberIcon();
    }

    @OnClick(com.belrebex.sscy.R.id.content_parent)
    void clickAll() {
        // Tapping the background hides the keyboard; the layout listener then posts MSG_UP_LAYOUT
        // to restore the full header.
        hideKeyBoard();
    }

    private void updateRememberIcon() {
        if (rememberPassword) {
            mRememberPasswordBtn.setText(R.string.icon_font_denglu_xuanzhong);
        } else {
            // An empty text stands for unchecked and the icon-font glyph for checked.
            mRememberPasswordBtn.setText("");
        }
    }

    View.OnFocusChangeListener phoneFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The clear button shows only while the field has focus and non-blank text. It is
            // updated on focus changes, not as text is typed. The hint is removed while the field
            // is focused.
            if (mClearPhoneContentBtn != null) {
                if (hasFocus && mEtPhone.getText().toString().trim().length() > 0) {
                    mClearPhoneContentBtn.setVisibility(View.VISIBLE);
                } else {
                    mClearPhoneContentBtn.setVisibility(View.GONE);
                }

                if (hasFocus) {
                    mEtPhone.setHint("");
                } else {
                    mEtPhone.setHint(getString(R.string.hint_plz_enter_phone_number));
                }
            }
        }
    };

    View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Same rule as the phone field: the clear button shows only while focused with
            // non-blank text, and the hint hides during focus.
            if (hasFocus && mEtPasswd.getText().toString().trim().length() > 0) {
                mClearPasswordContentBtn.setVisibility(View.VISIBLE);
            } else {
                mClearPasswordContentBtn.setVisibility(View.GONE);
            }

            if (hasFocus) {
                mEtPasswd.setHint("");
            } else {
                mEtPasswd.setHint(getString(R.string.hint_plz_enter_passwd));
            }
        }
    };

    @OnClick(com.belrebex.sscy.R.id.ib_submit)
    void clickSubmit() {
        EventReporter.onEvent(EventIds.LOGIN_SUBMIT);
        // Spaces are removed from the phone and the password is trimmed. passwordAutoFilled tells
        // login whether the field still holds the remembered value.
        login(mEtPhone.getText().toString().replace(" ", ""),
                mEtPasswd.getText().toString().trim(),
                rememberPassword,
                passwordAutoFilled);
    }

    @OnClick(com.belrebex.sscy.R.id.clear_phone_number)
    void clickClearPhone() {
        // Clearing runs phoneWatcher, which also clears the password and resets the header.
        mEtPhone.setText("");
        mClearPhoneContentBtn.setVisibility(View.GONE);
    }

    @OnClick(com.belrebex.sscy.R.id.clear_password_content)
    void clickClearPsw() {
        mEtPasswd.setText("");
        mClearPasswordContentBtn.setVisibility(View.GONE);
    }

    @OnClick(com.belrebex.sscy.R.id.forget_password)
    void resetPassword() {
        // Mode 2 opens the password reset flow with the raw phone text, spaces included.
        InputPhoneActivity.start(this, mEtPhone.getText().toString(), 2);
        EventReporter.onEvent(EventIds.LOGIN_FORGET_PASSWORD);
    }

    @OnClick(com.belrebex.sscy.R.id.mobile_login)
    void mobileLogin() {
        EventReporter.onEvent(EventIds.LOGIN_MOBILE);

        RxPermissions rxPermission = new RxPermissions(this);
        // With both permissions granted, it shows progress and asks AuthnHelper for a token, which
        // goes to handleTokenResult. On refusal, a dialog explains and dismissing it closes the
        // screen.
        rxPermission.request("android.permission.SEND_SMS", "android.permission.CHANGE_NETWORK_STATE")
                .subscribe(granted -> {
                    if (granted) {
                        AuthnHelper authnHelper = new AuthnHelper(LoginActivity.this);
                        showProgressDialog();
                        authnHelper.getAccessToken("YOUR_APP_ID", "YOUR_APP_KEY", "",
                                "default",
                                new TokenListener() {
                                    @Override
                                    public void onGetTokenComplete(JSONObject jsonObject) {
                                        handleTokenResult(jsonObject);
                                    }
                                });
                    } else {
                        AppUtils.showPermissionDialog(this, "请先在设置中开启发送短信的权限", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    }
                });

    }

    /**
     * A null result, or a resultCode other than 102000 (optInt gives -1 when the key is absent),
     * hides progress and shows a toast. Success forwards token and passid to loginByPhone, and
     * each callback path hides the progress dialog.
     */
    private void handleTokenResult(JSONObject jsonObject) {
        if (jsonObject == null) {
            hideProgressDialog();
            ToastUtils.showToast(this, "统一认证登录存在异常，建议用其他方式登录");
            return;
        }

        int resultCode = jsonObject.optInt("resultCode", -1);
        if (resultCode == 102000) {
            String token = jsonObject.optString("token");
            String passid = jsonObject.optString("passid");
            AppContext.getAppComponent().getLoginService().loginByPhone(token, passid, new SafeDataCallback(this) {
                @Override
                protected void onDataSuccess(Object data) {
                    onVerified((String) data);
                }

                protected void onVerified(String s) {
                    hideProgressDialog();
                    // Phone login has no account or password to store, so empty strings are passed
                    // with rememberPassword.
                    onLoginSuccess("", "", rememberPassword);
                }

                @Override
                public void onException(int errCode, String message) {
                    hideProgressDialog();
                    // handleLoginError gets the stored phone and an empty password; when it
                    // returns false, SafeDataCallback's default error handling runs.
                    if (!handleLoginError(errCode, AccountManager.getInstance().getPhone(), "", rememberPassword)) {
                        super.onException(errCode, message);
                    }
                }
            });

        } else {
            hideProgressDialog();
            ToastUtils.showToast(this, "统一认证登录存在异常，建议用其他方式登录");
        }
    }


    @OnClick(com.belrebex.sscy.R.id.dismiss)
    void clickMore() {
        // Menu positions 0 to 2 map to the network check, a launcher-class lookup and the help
        // manual web page; the dialog closes after any choice.
        final String[] array = getResources().getStringArray(R.array.login_help_menu);
        final ListDialog dialog = new ListDialog(this, array);
        dialog.setOnItemClickListener((adapterView, view, i, l) -> {
            switch (i) {
                case 0:
                    CheckNetActivity.start(LoginActivity.this);
                    EventReporter.onEvent(EventIds.LOGIN_HELP_CHECK_NET);
                    break;
                case 1:
                    AppUtils.getLauncherClassName(LoginActivity.this);
                    EventReporter.onEvent(EventIds.LOGIN_HELP_SECOND_ITEM);
                    break;
                case 2:// 帮助手册
                    CommonWebViewActivity.start(LoginActivity.this, "https://static.example/faq/login_help.html");
                    EventReporter.onEvent(EventIds.LOGIN_HELP_MANUAL);
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        });
        dialog.show();
        EventReporter.onEvent(EventIds.LOGIN_MORE);
    }

    @OnClick(com.belrebex.sscy.R.id.login_not_enterprise)
    void clickNotLogin() {
        EventReporter.onEvent(EventIds.LOGIN_NOT_ENTERPRISE);
        // Mode 3 opens InputPhoneActivity for the non-enterprise path; a null field or text gives
        // an empty phone.
        InputPhoneActivity.start(this, mEtPhone == null || mEtPhone.getText() == null
                        ? "" : mEtPhone.getText().toString(),
                3);
    }

    @OnClick(com.belrebex.sscy.R.id.new_user)
    void clickNewUser() {
        EventReporter.onEvent(EventIds.LOGIN_NEW_USER);
        // Can run from onCreate before initView, so the null checks cover a field with no text
        // yet.
        InputPhoneActivity.start(this, mEtPhone == null || mEtPhone.getText() == null
                        ? "" : mEtPhone.getText().toString(),
                1);
    }

    /**
     * Has no body; onCreate calls it after initView, so work added here would see the views
     * already filled in.
     */
    void initData() {


    }
}
