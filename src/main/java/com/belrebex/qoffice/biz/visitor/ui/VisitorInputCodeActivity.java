/*
 * The reception screen. Submitting a trimmed, non-empty code calls checkInByCode on an IO thread
 * behind a progress dialog, and on success opens VisitorDetailActivity with the returned visit. It
 * also fetches the visit settings, which getVisitConf stores for later, and links to registration
 * and to the visit records.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.visitor.data.VisitorApi;
import com.belrebex.sscy.R;

/**
 * The reception's screen: checks a visitor in by the code of the visit, then shows the visit.
 * Also leads to registering a visit and to the visit records.
 */
public class VisitorInputCodeActivity extends SwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VisitorInputCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_input_code);
        initBack();
        EditText codeEt = findViewById(R.id.code_et);
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            String code = codeEt.getText().toString().trim();
            // Empty input shows a toast and returns before any dialog or request.
            if (TextUtils.isEmpty(code)) {
                toast(R.string.visitor_code_empty);
                return;
            }
            showProgressDialog();
            // Each tap starts a new request held in mCompositeSubscription. The dialog is hidden
            // on both the success and the error path.
            mCompositeSubscription.add(new VisitorApi().checkInByCode(code)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(info -> {
                        hideProgressDialog();
                        // The returned visit goes to the detail screen already packed, so that
                        // screen does not fetch it again.
                        VisitorDetailActivity.start(this, info);
                    }, e -> {
                        hideProgressDialog();
                        ErrorHandler.handleVisitError(e, (c, msg) -> toast(msg));
                    }));
        });
        // the org's visit purposes and places, kept for the registration form's pickers
        mCompositeSubscription.add(new VisitorApi().getVisitConf()
                .compose(RxSchedulers.ioToMain())
                .subscribe(conf -> { }, e -> { }));
        findViewById(R.id.register_tv).setOnClickListener(v -> VisitorRegisterActivity.start(this));
        // Opens the list of visits this user registered or receives.
        findViewById(R.id.tv_history).setOnClickListener(v -> VisitRecordsActivity.start(this));
    }
}
