/*
 * Sets a password for the account using the code the user already entered, then signs in with it.
 * submit checks the input locally and then chains verifyCheckCode, which sends the plain new
 * password, and loginByPassword, which sends the encrypted one with the same GuardDevice. Only
 * after both succeed does it store the phone as the last login account, open the main screen and
 * finish with RESULT_OK. A failure in either call hides the dialog and leaves the screen open for
 * another try.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.belrebex.component.util.EncryptUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.LoginDataSource;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.sscy.R;

/**
 * 验证码登录返回 327 / 329（帐号还没有密码）时设置密码：用刚才的验证码设定新密码，
 * 再用新密码登录。
 */
public class SetPasswordActivity extends AppBaseActivity {

    private String phone;
    private String checkCode;
    private EditText passwordView;
    private EditText confirmView;

    /**
     * The request code is 111, the same as RegisterActivity.start. RESULT_OK is set only after the
     * final login succeeds.
     */
    public static void start(Activity activity, String phone, String checkCode, String userId, int type, int errCode) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("checkCode", checkCode);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        intent.putExtra("errCode", errCode);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        initBack();
        phone = getIntent().getStringExtra("phone");
        checkCode = getIntent().getStringExtra("checkCode");
        passwordView = (EditText) findViewById(R.id.set_password);
        confirmView = (EditText) findViewById(R.id.set_password_confirm);
        findViewById(R.id.set_password_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        final String password = passwordView.getText().toString().trim();
        // The password needs at least 6 characters after trim. The confirmation is trimmed too, so
        // "abcdef " and "abcdef" count as the same.
        if (password.length() < 6) {
            showToast(getString(R.string.register_password_short));
            return;
        }
        if (!password.equals(confirmView.getText().toString().trim())) {
            showToast(getString(R.string.password_not_same));
            return;
        }
        // This screen takes the login service from AppContext rather than from an inherited field.
        final LoginDataSource loginService = AppContext.getInstance().getLoginDataSource();
        // One GuardDevice is created and reused for both calls.
        final GuardDevice guardDevice = AppUtils.createGuardDevice(this);
        showProgressDialog(getString(com.belrebex.base.R.string.login_loading));
        loginService.verifyCheckCode(phone, "", checkCode, password, guardDevice, new SafeDataCallback<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                // Login sends EncryptUtils.encrypt(password), while verifyCheckCode received the
                // plain trimmed password.
                loginService.loginByPassword(phone, EncryptUtils.encrypt(password), guardDevice, false,
                        new SafeDataCallback<Void>(SetPasswordActivity.this) {
                            @Override
                            protected void onDataSuccess(Void data) {
                                hideProgressDialog();
                                // The account is stored only after login succeeds, so a failed
                                // attempt keeps the previous value.
                                PreferenceManager.getInstance().putString("lastestLoginAccount", phone);
                                MainActivity.startWithLogin(SetPasswordActivity.this, true);
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onException(int errId, String errMsg) {
                                hideProgressDialog();
                                super.onException(errId, errMsg);
                            }
                        });
            }

            // If setting the password fails, no login is tried and the user can submit again from
            // this screen.
            @Override
            public void onException(int errId, String errMsg) {
                hideProgressDialog();
                super.onException(errId, errMsg);
            }
        });
    }
}
