/*
 * Screen for sending a traffic gift. start puts the total, the per-member amount, the package id
 * and the department ids into the intent. onCreate reads them back and shows them, and the save
 * button calls send with the trimmed title. send checks the amount and the departments, falls back
 * to a default title if needed, and then calls giveTraffic. On success it closes the screen; on
 * failure it toasts the server's message. The request is added to the activity's composite
 * subscription.
 */
package com.belrebex.qoffice.biz.bonus.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.bonus.data.BonusService;
import com.belrebex.qoffice.biz.bonus.data.BonusServiceImpl;
import com.belrebex.sscy.R;

import java.util.ArrayList;

/**
 * Sends a traffic red packet (opened from the org's traffic page): every member of the chosen
 * departments gets `single` MB of the package's `total` MB.
 */
public class SendBonusActivity extends SwipeBackActivity {

    private final BonusService bonusService = new BonusServiceImpl();
    private int total;
    private int single;
    private long trafficId;
    private ArrayList<Long> deptIds;

    /**
     * The department list travels as a Serializable extra, which is why onCreate reads it back
     * with an unchecked cast.
     */
    public static void start(Context context, int total, int single, long trafficId, ArrayList<Long> deptIds) {
        Intent intent = new Intent(context, SendBonusActivity.class);
        intent.putExtra("total", total);
        intent.putExtra("single", single);
        intent.putExtra("trafficId", trafficId);
        intent.putExtra("deptIds", deptIds);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_bonus);
        initBack();
        total = getIntent().getIntExtra("total", 0);
        single = getIntent().getIntExtra("single", 0);
        trafficId = getIntent().getLongExtra("trafficId", 0);
        deptIds = (ArrayList<Long>) getIntent().getSerializableExtra("deptIds");
        // A missing list becomes an empty one, so neither the count text nor the check in send
        // ever sees null.
        if (deptIds == null) {
            deptIds = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.total_tv)).setText(getString(R.string.bonus_total, total));
        ((TextView) findViewById(R.id.single_tv)).setText(getString(R.string.bonus_single, single));
        ((TextView) findViewById(R.id.dept_tv)).setText(getString(R.string.bonus_depts, deptIds.size()));
        EditText titleEt = findViewById(R.id.title_et);
        findViewById(R.id.save).setOnClickListener(v -> send(titleEt.getText().toString().trim()));
    }

    private void send(String title) {
        // The per-member amount must lie in 1..total. For example, with total 100, a single of 0
        // or 150 is refused and 100 passes.
        if (single <= 0 || single > total) {
            toast(R.string.bonus_amount_error);
            return;
        }
        if (deptIds.isEmpty()) {
            toast(R.string.bonus_no_dept);
            return;
        }
        // The click handler already trimmed the title, so an entry made only of spaces also gets
        // the default title.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.bonus_default_title);
        }
        showProgressDialog();
        // ioToMain delivers the result on the main thread; the gift id that is emitted is not
        // used.
        mCompositeSubscription.add(bonusService.giveTraffic(trafficId, single, title, deptIds)
                .compose(RxSchedulers.ioToMain())
                .subscribe(id -> {
                    hideProgressDialog();
                    toast(R.string.bonus_sent);
                    finish();
                }, e -> {
                    hideProgressDialog();
                    // The handler supplies both a code and a message; only the message is shown.
                    ErrorHandler.handleError(e, (code, msg) -> toast(msg));
                }));
    }
}
