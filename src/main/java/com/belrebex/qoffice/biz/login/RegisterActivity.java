/*
 * Relies on the inherited phone, type, mCodeView, loginService, setupViews and requestCode, and
 * shows only the inputs the type needs. submit accepts only a 6-digit code and then branches by
 * type. Registration chains registUser and loginByCheckCode with the same code. A reset sends the
 * code and the new password in one verifyCheckCode call. Other types hand the code back. Each
 * network path shows a progress dialog that both its success and error callbacks hide.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.sscy.R;

/**
 * 输入短信验证码完成注册（type 1）或找回密码（type 2）；type 4 / 5 是绑定、解绑帐号时的验证，
 * 验证码交回打开它的页面。打开时即发送验证码。
 */
public class RegisterActivity extends CodeBaseActivity {

    private EditText nameView;
    private EditText passwordView;
    private Button nextView;

    public static void start(Activity activity, String phone, String userId, int type) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        // InputPhoneActivity closes itself when this screen returns RESULT_OK under 111.
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // ButterKnife.bind fills the views CodeBaseActivity binds, which setupViews and submit
        // use, so it has to run before them.
        ButterKnife.bind(this);
        initBack();
        nameView = (EditText) findViewById(R.id.register_name);
        passwordView = (EditText) findViewById(R.id.register_password);
        nextView = (Button) findViewById(R.id.register_next);
        // 注册要填姓名和密码，找回密码只填新密码，绑定/解绑只要验证码
        nameView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        passwordView.setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);
        nextView.setOnClickListener(v -> submit());
        setupViews();
        requestCode(false);
    }

    private void submit() {
        // Spaces are stripped first, so "123 456" passes as 123456. Any other length, empty
        // included, stops with a toast.
        String code = mCodeView.getText().toString().replace(" ", "");
        if (code.length() != 6) {
            showToast(getString(com.belrebex.base.R.string.please_write_right_code));
            return;
        }
        if (type == 1) {
            register(code);
        } else if (type == 2) {
            resetPassword(code);
        } else {
            Intent data = new Intent();
            data.putExtra("checkCode", code);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Both inputs are trimmed before checking. The name must be non-empty and the password at
     * least 6 characters, so " abc12 " trims to 5 characters and is rejected.
     */
    private void register(final String code) {
        String name = nameView.getText().toString().trim();
        String password = passwordView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.register_name_empty));
            return;
        }
        if (password.length() < 6) {
            showToast(getString(R.string.register_password_short));
            return;
        }
        // The same GuardDevice goes to both registration and the follow-up login.
        final GuardDevice guardDevice = AppUtils.createGuardDevice(this);
        showProgressDialog(getString(com.belrebex.base.R.string.login_loading));
        // The progress dialog stays up across both calls. It is hidden only when the login
        // succeeds or either call fails.
        loginService.registUser(phone, "", password, name, guardDevice, new SafeDataCallback<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                // 注册后用同一个验证码登录
                loginService.loginByCheckCode(phone, code, guardDevice, new SafeDataCallback<Void>(RegisterActivity.this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        hideProgressDialog();
                        // Returning RESULT_OK under request 111 after opening the main screen lets
                        // the starting screen close as well.
                        MainActivity.startWithLogin(RegisterActivity.this, true);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onException(int errId, String errMsg) {
                        hideProgressDialog();
                        // The dialog is hidden before SafeDataCallback's own error handling runs.
                        super.onException(errId, errMsg);
                    }
                });
            }

            @Override
            public void onException(int errId, String errMsg) {
                hideProgressDialog();
                super.onException(errId, errMsg);
            }
        });
    }

    /**
     * Only the new password is checked here, for at least 6 characters after trim. The code was
     * length-checked in submit and is sent with the password in one verifyCheckCode call.
     */
    private void resetPassword(String code) {
        String password = passwordView.getText().toString().trim();
        if (password.length() < 6) {
            showToast(getString(R.string.register_password_short));
            return;
        }
        showProgressDialog();
        loginService.verifyCheckCode(phone, "", code, password, AppUtils.createGuardDevice(this), new SafeDataCallback<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                hideProgressDialog();
                showToast(getString(R.string.reset_password_success));
                // back to the login form with this phone, the screens above it closed and the
                // remembered (old) password cleared
                LoginActivity.launchWithPhone(RegisterActivity.this, "resetPassword", phone);
                // The activity finishes without setResult, so request 111 gets RESULT_CANCELED.
                // The way back to the login form comes from launchWithPhone instead.
                finish();
            }

            @Override
            public void onException(int errId, String errMsg) {
                hideProgressDialog();
                super.onException(errId, errMsg);
            }
        });
    }
}
