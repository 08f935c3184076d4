/*
 * Screen that checks a code through loginService.verifyLoginCheckCode, sending a GuardDevice built
 * for this device. On success it logs in again with the phone, password and flag it was started
 * with. onCreate sets the layout and binds the views before setupViews, then links six
 * single-character boxes that mirror mCodeView through codeBoxWatcher. Six entered characters
 * submit automatically through onCodeChanged, and the next button submits by hand.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.sscy.R;

import java.util.ArrayList;

public class GuardDevicesCheckCodeActivity extends CodeBaseActivity implements View.OnClickListener {


    /**
     * Taken from the Intent and passed unchanged to requestLogin after verification.
     */
    private String password;
    /**
     * Defaults to false and is forwarded as requestLogin's third argument.
     */
    private boolean isChecked;
    /**
     * The button's original colours, captured the first time the code goes empty so they can be
     * restored; null until then.
     */
    private ColorStateList nextStepTextColors;
    @BindView(com.belrebex.base.R.id.next_step)
    Button mNextStep;
    /**
     * Index i of this array is the box showing the code's i-th character.
     */
    private int[] codeViewIds = new int[]{R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour, R.id.tvFive, R.id.tvSix};
    private ArrayList<TextView> codeViews = new ArrayList<>();


    public static void start(Activity activity, String phone, String password, boolean isChecked) {
        Intent intent = new Intent(activity, GuardDevicesCheckCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        intent.putExtra("isChecked", isChecked);
        // Started for result with request code 111.
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code_commonly_devices);
        // Binding must come before setupViews, which reads the bound fields.
        ButterKnife.bind(GuardDevicesCheckCodeActivity.this);
        password = getIntent().getStringExtra("password");
        isChecked = getIntent().getBooleanExtra("isChecked", false);


        rememberedPasswords = CommonUtils.getRememberedAccounts();
        initBack();
        setupViews();
        // Must follow setContentView because it looks up the boxes by id.
        setupCodeViews();

    }

    private TextWatcher codeBoxWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Blanks every box first so deleted characters don't linger, then fills one character
            // per box and ignores anything past six. For example, "1234" fills four boxes and
            // leaves two blank.
            for (int i = 0; i < codeViews.size(); i++) {
                codeViews.get(i).setText("");
            }

            for (int i = 0; i < s.length() && i < codeViews.size(); i++) {
                codeViews.get(i).setText("" + s.charAt(i));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void setupCodeViews() {
        mCodeView.addTextChangedListener(codeBoxWatcher);
        // Added in codeViewIds order so each codeViews index matches a character position.
        for (int i = 0; i < codeViewIds.length; i++) {
            TextView code = (TextView) findViewById(codeViewIds[i]);
            codeViews.add(code);
        }
    }

    @OnClick(com.belrebex.base.R.id.next_step)
    void next() {
        CommonUtils.hideSoftInput(this, mCodeView);
        verifyCode();
    }


    @OnClick({R.id.tvLinear})
    void touchCode(){
        mCodeView.setFocusable(true);
        mCodeView.setFocusableInTouchMode(true);
        mCodeView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    private void verifyCode() {
        // Spaces are stripped; an empty result only shows a toast and sends nothing.
        String code = mCodeView.getText().toString().replace(" ", "");
        if (!TextUtils.isEmpty(code)) {
            showProgressDialog();
            GuardDevice guardDevice = AppUtils.createGuardDevice(this);
            loginService.verifyLoginCheckCode(phone, code, guardDevice, new SafeDataCallback<Void>(this) {
                @Override
                public void onDataSuccess(Void aVoid) {
                    handleVerifySuccess(aVoid);
                }

                public void handleVerifySuccess(Void aVoid) {
                    // Login runs on the main handler 500 ms later; this success path does not hide
                    // the progress dialog itself.
                    HandlerHolder.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLogin(phone, password, isChecked, true);
                        }
                    }, 500);

                }

                @Override
                public void onException(int errCode, String error) {
                    super.onException(errCode, error);
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(com.belrebex.base.R.string.please_write_right_code));
        }

    }


    @Override
    protected void onCodeChanged() {
        // Empty input disables the button and greys its text, saving the original colours once.
        // Non-empty input enables it again and restores those colours.
        String code = mCodeView.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(code)) {
            mNextStep.setEnabled(false);
            if (nextStepTextColors == null) {
                nextStepTextColors = mNextStep.getTextColors();
            }
            mNextStep.setTextColor(Color.parseColor("#f6f6f6"));
        } else {
            mNextStep.setEnabled(true);
            if (nextStepTextColors != null) {
                mNextStep.setTextColor(nextStepTextColors);
            }
        }

        // Six characters after stripping spaces trigger submission, so a code filled in by the SMS
        // receiver is verified without a tap.
        if (code.length() == 6) {
            next();
        }

    }

}
