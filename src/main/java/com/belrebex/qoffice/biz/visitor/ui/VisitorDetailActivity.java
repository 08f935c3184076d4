/*
 * Shows one visit, taken either from a packed VisitFullInfo in the intent or loaded through
 * VisitorApi by orgId and did. The "info" extra takes priority. Otherwise the request runs on an
 * IO thread and its result goes to the same show method. show writes each field into its TextView,
 * mapping null to empty, and builds the check-in line from the check-in detail.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.protocol.visitsrvstruct.VisitUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.visitor.data.VisitorApi;
import com.belrebex.sscy.R;

/**
 * One visit: its visitors, time, company, purpose, place, plates, code and check-in.
 */
public class VisitorDetailActivity extends SwipeBackActivity {

    /** A visit of the current org, as registered (code and type may be unknown: "" and -1). */
    public static void start(Context context, long did, String code, int visitType) {
        // Takes the org from the current account. visitType is not put into the intent.
        start(context, AccountManager.getInstance().getCurrentOrgId(), did, code);
    }

    public static void start(Context context, long orgId, long did, String code) {
        Intent intent = new Intent(context, VisitorDetailActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("did", did);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /** Shows a visit already loaded (after a check-in by code). */
    static void start(Context context, VisitFullInfo info) {
        Intent intent = new Intent(context, VisitorDetailActivity.class);
        // Packs the loaded visit into bytes so it can travel as an extra. onCreate unpacks it and
        // makes no request.
        intent.putExtra("info", com.belrebex.component.aace.packer.PackBuffer.pack(info));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_detail);
        initBack();
        byte[] packed = getIntent().getByteArrayExtra("info");
        // A packed visit wins over orgId and did. If unpacking throws, the screen closes instead
        // of showing a partial visit.
        if (packed != null) {
            VisitFullInfo info = new VisitFullInfo();
            try {
                info.unpackData(new com.belrebex.component.aace.packer.PackBuffer(packed));
                show(info);
            } catch (Exception e) {
                finish();
            }
            return;
        }
        // Both ids default to 0 when their extras are absent.
        long orgId = getIntent().getLongExtra("orgId", 0);
        long did = getIntent().getLongExtra("did", 0);
        mCompositeSubscription.add(new VisitorApi().getVisitDetail(orgId, did)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::show, e -> ErrorHandler.handleVisitError(e, (code, msg) -> toast(msg))));
    }

    private void show(VisitFullInfo info) {
        VisitDetail d = info.getDetail();
        StringBuilder visitors = new StringBuilder();
        // Without a detail, only the visitors (empty), the code and the check-in status are set.
        // The other fields keep their layout text.
        if (d != null) {
            // The main visitor comes first, then the associates in list order, each as name,
            // mobile and a newline.
            append(visitors, d.getUser());
            if (CollectionUtils.isNotEmpty(d.getAssociateUsers())) {
                for (VisitUser u : d.getAssociateUsers()) {
                    append(visitors, u);
                }
            }
            setText(R.id.time_tv, DateUtils.formatDateTime(d.getStartTime()) + " - " + DateUtils.formatDateTime(d.getEndTime()));
            setText(R.id.company_tv, d.getVisitAddress());
            setText(R.id.purpose_tv, d.getVisitPurpose());
            setText(R.id.address_tv, d.getDestAddress());
            // Plates are joined with single spaces. A null or empty plate list gives an empty
            // field.
            setText(R.id.plate_tv, CollectionUtils.isEmpty(d.getPlateNumbers()) ? "" : TextUtils.join(" ", d.getPlateNumbers()));
            setText(R.id.count_tv, String.valueOf(d.getVisitNumber()));
        }
        // trim removes the newline that follows the last visitor.
        setText(R.id.visitors_tv, visitors.toString().trim());
        setText(R.id.code_tv, info.getVerificationCode());
        // The visit counts as checked in only when a check-in detail exists and its create time is
        // non-empty. The detail's name and time then fill the format string.
        if (info.getCheckInDetail() != null && !TextUtils.isEmpty(info.getCheckInDetail().getCreateTime())) {
            setText(R.id.status_tv, getString(R.string.visitor_checked_in, info.getCheckInDetail().getName(),
                    info.getCheckInDetail().getCreateTime()));
        } else {
            setText(R.id.status_tv, getString(R.string.visitor_not_checked_in));
        }
    }

    /**
     * Null users are skipped. StringBuilder appends a null name or mobile as the text "null".
     */
    private static void append(StringBuilder sb, VisitUser user) {
        if (user != null) {
            sb.append(user.getName()).append(' ').append(user.getMobile()).append('\n');
        }
    }

    /**
     * Maps null to an empty string before setting the TextView.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }
}
