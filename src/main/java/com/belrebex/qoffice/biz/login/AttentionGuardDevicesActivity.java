/*
 * Shows a screen with a close control and a submit button, and keeps a phone number, a password
 * and a switch flag passed in through the Intent. Submitting requests a check code for that phone
 * number through the login data source. On success it opens GuardDevicesCheckCodeActivity with the
 * same three values. When a result arrives with RESULT_OK and request code 111, this activity
 * returns RESULT_OK to its own caller and closes.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.component.util.NetworkUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.LoginDataSource;
import com.belrebex.sscy.R;

public class AttentionGuardDevicesActivity extends SwipeBackActivity implements View.OnClickListener {

    private LoginDataSource guardService;
    private TextView closeView;
    private Button submitButton;
    private String passWdToGetCode;
    private String phoneNumToGetCode;
    private boolean codeSwitch;
    private static String codeSwitchFlag = "isChecked";

    /**
     * Starts for a result with request code 111, so the calling activity gets RESULT_OK back when
     * the flow below completes.
     */
    public static void start(Activity activity, String phoneNumToGetCode, String passWdToGetCode,
                             boolean codeSwitch) {
        Intent intent = new Intent(activity, AttentionGuardDevicesActivity.class);
        intent.putExtra("phoneNumToGetCode", phoneNumToGetCode);
        intent.putExtra("passWdToGetCode", passWdToGetCode);
        intent.putExtra(codeSwitchFlag, codeSwitch);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_commonly_devices);
        phoneNumToGetCode = getIntent().getStringExtra("phoneNumToGetCode");
        passWdToGetCode = getIntent().getStringExtra("passWdToGetCode");
        // The switch defaults to false when the extra is missing.
        codeSwitch = getIntent().getBooleanExtra(codeSwitchFlag, false);
        initViews();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_on_top:
                finish();
                break;
            case R.id.ib_submit:

                // Without a network the request is skipped and only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The 0 argument is passed to getCheckCode as is. The returned msgId does not
                    // reach the next screen, which receives only the three values read from the
                    // Intent.
                    guardService.getCheckCode(phoneNumToGetCode, 0, new SafeDataCallback<String>(this) {
                        @Override
                        public void onDataSuccess(String msgId) {
                            navigateToCheckCode(msgId);
                        }

                        public void navigateToCheckCode(String msgId) {
                            GuardDevicesCheckCodeActivity.start(AttentionGuardDevicesActivity.this, phoneNumToGetCode,
                                    passWdToGetCode, codeSwitch);
                        }

                        @Override
                        public void onException(int code, String msg) {
                            // Failures go to SafeDataCallback's default handling, and no
                            // navigation happens.
                            super.onException(code, msg);
                        }
                    });
                } else {
                    showToast(getString(R.string.no_network));
                }
                break;
            default:
                break;
        }
    }

    public void initViews() {
        // guardService is set here, so this must run before any click reaches onClick; onCreate
        // calls it right after reading the extras.
        guardService = AppContext.getInstance().getLoginDataSource();
        closeView = (TextView) findViewById(R.id.close_on_top);
        closeView.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.ib_submit);
        submitButton.setOnClickListener(this);
    }
}
