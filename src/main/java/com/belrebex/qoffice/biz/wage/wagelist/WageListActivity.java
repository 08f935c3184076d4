/*
 * Lists the current user's payslips in a RecyclerView through WageListAdapter, acting as its
 * callback. The list is fetched again on every onResume and handed to the adapter with setItems.
 * Tapping an item opens the password screen with the current org id and that payslip's id, and the
 * payslip itself opens only from there.
 */
package com.belrebex.qoffice.biz.wage.wagelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.salarynote.SalaryListCo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.wage.WageService;
import com.belrebex.qoffice.biz.wage.passward.InputPasswardActivity;
import com.belrebex.qoffice.biz.wage.wagelist.adapter.WageListAdapter;
import com.belrebex.sscy.R;

/**
 * My payslips, newest first; each is locked and opens after the payslip password.
 */
public class WageListActivity extends SwipeBackActivity implements WageListAdapter.WageListCallback {

    private WageListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wage_list);
        initBack();
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null items and is given the empty-state view; the real list
        // arrives in onResume.
        adapter = new WageListAdapter(this, null, findViewById(R.id.empty_tv), this);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return, so a payslip just opened shows as read.
        mCompositeSubscription.add(new WageService().listSalaries()
                .compose(RxSchedulers.ioToMain())
                .subscribe(items -> adapter.setItems(items),
                        e -> ErrorHandler.handleWageError(e, (code, msg) -> toast(msg))));
    }

    @Override
    public void onItemClick(SalaryListCo item) {
        // The payslip is never opened from here directly; it always goes through the password
        // screen.
        InputPasswardActivity.start(this, AccountManager.getInstance().getCurrentOrgId(), item.getId());
    }

    @Override
    public void onEmpty() {
    }
}
