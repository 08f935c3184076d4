/*
 * Screen that logs in with the phone number and the entered code through
 * loginService.loginByCheckCode. Success saves the phone as the last login account, opens the main
 * screen and finishes with RESULT_OK. Error codes 329 and 327 open SetPasswordActivity instead.
 * Any child result with request code 111 and RESULT_OK makes this screen finish OK as well. Type 3
 * only relabels the button.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.biz.main.MainActivity;

public class InputCodeActivity extends CodeBaseActivity {

    @BindView(R.id.next_step)
    CustomizedButton mNextBtn;

    /**
     * CodeBaseActivity.onCreate reads these extras; type 4 or 5 sends code requests to the account
     * manager.
     */
    public static void start(Activity activity, String phone, String userId, int type) {
        Intent intent = new Intent(activity, InputCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.sscy.R.layout.input_code);
        ButterKnife.bind(InputCodeActivity.this);
        initBack();
        setupViews();
        if (type == 3) {
            mNextBtn.setText(getString(R.string.login));
        }
    }

    @Override
    protected void onCodeChanged() {
        // Submits as soon as six characters remain after spaces are removed.
        String code = mCodeView.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(code)) {
            mNextBtn.setEnabled(false);
        } else {
            mNextBtn.setEnabled(true);
        }

        if (code.length() == 6) {
            next();
        }
    }

    @OnClick({R.id.next_step})
    void next() {
        // There is no empty check here; onCodeChanged disables the button while the field is
        // empty.
        showProgressDialog(getString(R.string.login_loading));
        final String checkCode = mCodeView.getText().toString().replace(" ", "");
        GuardDevice guardDevice = AppUtils.createGuardDevice(this);

        loginService.loginByCheckCode(phone, checkCode, guardDevice, new SafeDataCallback<Void>(this) {
            @Override
            protected void onDataSuccess(Void aVoid) {
                handleLoginSuccess(aVoid);
            }

            protected void handleLoginSuccess(Void aVoid) {
                hideProgressDialog();
                PreferenceManager.getInstance().putString("lastestLoginAccount", phone);
                finishToMain();
            }

            @Override
            public void onException(int errCode, String error) {
                hideProgressDialog();
                // 329 and 327 mean the account still needs a password set or a rebind
                if(errCode == 329 || errCode == 327){
                    // Passes the entered code, userId, type and the error code on to
                    // SetPasswordActivity.
                    SetPasswordActivity.start(InputCodeActivity.this, phone, checkCode, userId, type, errCode);
                } else {
                    super.onException(errCode, error);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * The result is set before finish so the caller receives RESULT_OK.
     */
    private void finishToMain() {
        MainActivity.startWithLogin(this, true);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
