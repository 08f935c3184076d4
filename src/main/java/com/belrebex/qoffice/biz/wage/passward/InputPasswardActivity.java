/*
 * Gate screen for the payslip password. onCreate combines isFirstUse and isPasswordTooOld to
 * choose between verify mode and set mode, and records whether a verified password must then be
 * replaced. submit() checks the format first, then either sets the password (matched against the
 * confirm field) or verifies it. A successful set, or a successful verify with no renewal pending,
 * opens the payslip and closes this screen. Until the mode check returns, settingNew is false, so
 * an early submit verifies.
 */
package com.belrebex.qoffice.biz.wage.passward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.wage.WageService;
import com.belrebex.qoffice.biz.wage.detail.WageDetailActivity;
import com.belrebex.sscy.R;

import io.reactivex.Observable;

/**
 * The payslip password before a payslip opens. Without a password yet, or with one that is too
 * old (after the current one is entered), a new one is set first (typed twice). The right
 * password opens payslip salaryId.
 */
public class InputPasswardActivity extends SwipeBackActivity {

    private WageService service = new WageService();
    private long salaryId;
    /**
     * When true, the confirm field is visible and submit sets a new password instead of verifying
     * one.
     */
    private boolean settingNew;
    /**
     * True when a password exists but is too old; it is used once, after the next successful
     * verify.
     */
    private boolean renewAfterVerify;
    private TextView hintTv;
    private EditText passwordEt;
    private EditText confirmEt;

    public static void start(Context context, long orgId, long salaryId) {
        Intent intent = new Intent(context, InputPasswardActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("salaryId", salaryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wage_password);
        initBack();
        salaryId = getIntent().getLongExtra("salaryId", 0);
        hintTv = findViewById(R.id.hint_tv);
        passwordEt = findViewById(R.id.password_et);
        confirmEt = findViewById(R.id.confirm_et);
        findViewById(R.id.btn_ok).setOnClickListener(v -> submit());
        // For example, first=false and old=true sets renewAfterVerify and emits false (verify
        // mode), while first=true emits true (set mode) with no renewal. If the check fails, only
        // a message is shown and the screen stays in verify mode.
        mCompositeSubscription.add(Observable.zip(service.isFirstUse(), service.isPasswordTooOld(), (first, old) -> {
                    renewAfterVerify = !first && old;
                    return first;
                })
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::setMode, e -> ErrorHandler.handleWageError(e, (code, msg) -> toast(msg))));
    }

    private void setMode(boolean settingNew) {
        this.settingNew = settingNew;
        hintTv.setText(settingNew ? R.string.wage_pwd_set_hint : R.string.wage_pwd_input_hint);
        confirmEt.setVisibility(settingNew ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    private void submit() {
        String password = passwordEt.getText().toString();
        // The format check runs before any network call, so an input that is not exactly
        // PASSWORD_LENGTH digits never reaches the server.
        if (!WageService.isValidPassword(password)) {
            toast(getString(R.string.wage_pwd_format, WageService.PASSWORD_LENGTH));
            return;
        }
        if (settingNew) {
            // In set mode, both fields must hold the same string, or nothing is sent.
            if (!password.equals(confirmEt.getText().toString())) {
                toast(R.string.wage_pwd_not_same);
                return;
            }
            // Once the new password is accepted, the payslip opens directly, without asking for
            // the password again.
            mCompositeSubscription.add(service.setPassword(password)
                    .compose(RxSchedulers.completableIoToMain())
                    .subscribe(() -> {
                        toast(R.string.wage_pwd_set_done);
                        open();
                    }, e -> ErrorHandler.handleWageError(e, (code, msg) -> toast(msg))));
        } else {
            mCompositeSubscription.add(service.verifyPassword(password)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(ok -> {
                        // With a correct but too-old password, the screen switches to set mode
                        // instead of opening. Clearing the flag makes the next submit (now a set)
                        // open the payslip.
                        if (ok && renewAfterVerify) {
                            renewAfterVerify = false;
                            passwordEt.setText("");
                            setMode(true);
                        } else if (ok) {
                            open();
                        } else {
                            passwordEt.setText("");
                            toast(R.string.wage_pwd_wrong);
                        }
                    }, e -> ErrorHandler.handleWageError(e, (code, msg) -> toast(msg))));
        }
    }

    /**
     * Finishing here means that going back from the detail screen skips this gate.
     */
    private void open() {
        WageDetailActivity.start(this, salaryId);
        finish();
    }
}
