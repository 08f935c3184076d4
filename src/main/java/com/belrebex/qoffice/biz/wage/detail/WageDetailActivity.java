/*
 * Shows one payslip, fetched by the id passed in the intent. onCreate asks WageService for the
 * detail, and the result is drawn by show() on the main thread. show() builds the title, the
 * period, the total and net pay, and one block of item text assembled with appendItems. If the
 * load fails, the error message is shown and the screen closes.
 */
package com.belrebex.qoffice.biz.wage.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.salarynote.MoneyCo;
import com.belrebex.protocol.salarynote.MoneySet;
import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.qoffice.biz.wage.WageService;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * One payslip: title, period, total and net pay, the item groups, other items and the remark.
 * Started only after the payslip password was given (InputPasswardActivity).
 */
public class WageDetailActivity extends SwipeBackActivity {

    public static void start(Context context, long salaryId) {
        Intent intent = new Intent(context, WageDetailActivity.class);
        intent.putExtra("salaryId", salaryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wage_detail);
        initBack();
        // A missing extra gives 0, and the request is still sent with that id.
        long salaryId = getIntent().getLongExtra("salaryId", 0);
        // getDetail blocks whichever thread subscribes, so ioToMain is applied before subscribing
        // from onCreate.
        mCompositeSubscription.add(new WageService().getDetail(salaryId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::show, e -> ErrorHandler.handleWageError(e, (code, msg) -> {
                    // On a failed load the screen has nothing to show, so after the message it
                    // finishes.
                    toast(msg);
                    finish();
                })));
    }

    private void show(SalaryDetailCo detail) {
        ((TextView) findViewById(R.id.title_tv)).setText(detail.getTitle());
        ((TextView) findViewById(R.id.time)).setText(DateUtils.formatDate(detail.getStartMs()) + " - "
                + DateUtils.formatDate(detail.getEndMs()));
        ((TextView) findViewById(R.id.total_tv)).setText(getString(R.string.wage_total, detail.getTotal()));
        ((TextView) findViewById(R.id.real_tv)).setText(getString(R.string.wage_real, detail.getReal()));
        // The text is built as each group's type heading followed by its indented items, then the
        // other items, then the remark. For example, one group "Base" with one shown item "Salary"
        // 5000, no others and no remark gives "Base\n  Salary：5000\n", and the final trim drops
        // the trailing newline. With no groups, trim also strips the two-space indent of the first
        // other item.
        StringBuilder items = new StringBuilder();
        if (detail.getMain() != null) {
            for (MoneySet set : detail.getMain()) {
                items.append(set.getType()).append('\n');
                appendItems(items, set.getItems());
            }
        }
        appendItems(items, detail.getOthers());
        // Items always end with '\n', so this extra newline leaves a blank line before the remark;
        // an empty or null remark adds nothing.
        if (!TextUtils.isEmpty(detail.getRemark())) {
            items.append('\n').append(detail.getRemark());
        }
        ((TextView) findViewById(R.id.items_tv)).setText(items.toString().trim());
    }

    /**
     * A null list adds nothing. Only items whose getIfDisplay is true are written, each as two
     * spaces, type, a full-width colon and the money.
     */
    private static void appendItems(StringBuilder sb, List<MoneyCo> items) {
        if (items != null) {
            for (MoneyCo item : items) {
                if (item.getIfDisplay()) {
                    sb.append("  ").append(item.getType()).append("：").append(item.getMoney()).append('\n');
                }
            }
        }
    }
}
