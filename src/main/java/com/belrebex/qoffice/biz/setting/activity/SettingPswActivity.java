/*
 * Changes the login password. submit checks the three fields locally, then sends the account
 * phone, the old password and the new password to the login data source. On success the page
 * closes; on failure it stays open. The checks run in a fixed order and stop at the first failure,
 * so each tap shows at most one toast.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

/**
 * 修改登录密码：输入原密码和两次新密码，交给服务器校验并修改。
 */
public class SettingPswActivity extends AppBaseActivity {

    private EditText oldView;
    private EditText newView;
    private EditText confirmView;

    /**
     * Convenience launcher that opens the page on top of the caller; finish after a successful
     * change returns to the caller.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingPswActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_psw);
        initBack();
        oldView = (EditText) findViewById(R.id.psw_old);
        newView = (EditText) findViewById(R.id.psw_new);
        confirmView = (EditText) findViewById(R.id.psw_confirm);
        findViewById(R.id.psw_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both passwords are trimmed, so surrounding spaces never reach the server. A new password
        // of six spaces trims to empty and fails the length check.
        String oldPassword = oldView.getText().toString().trim();
        String newPassword = newView.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            showToast(getString(R.string.psw_old_empty));
            return;
        }
        if (newPassword.length() < 6) {
            showToast(getString(R.string.register_password_short));
            return;
        }
        // The confirmation is trimmed the same way before the comparison, so "abc123 " matches
        // "abc123".
        if (!newPassword.equals(confirmView.getText().toString().trim())) {
            showToast(getString(R.string.password_not_same));
            return;
        }
        // The dialog appears only after every check passes, and both callback branches hide it.
        showProgressDialog();
        AppContext.getInstance().getLoginDataSource().modifyPassword(AccountManager.getInstance().getPhone(),
                oldPassword, newPassword, new SafeDataCallback<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        hideProgressDialog();
                        showToast(getString(R.string.psw_modify_success));
                        finish();
                    }

                    @Override
                    public void onException(int errId, String errMsg) {
                        hideProgressDialog();
                        // The dialog is hidden first, then the base callback handles the error, so
                        // the dialog never stays up.
                        super.onException(errId, errMsg);
                    }
                });
    }
}
