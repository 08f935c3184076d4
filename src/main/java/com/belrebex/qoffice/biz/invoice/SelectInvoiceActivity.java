/*
 * Lists the invoices passed in the "data" extra in a vertical RecyclerView through
 * SelectInvoiceAdapter. start and startForResult behave the same: both launch this activity for a
 * result with the given request code. onCreate reads the list once and hands it to the adapter,
 * which is created before the layout manager and adapter are set on the view.
 */
package com.belrebex.qoffice.biz.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.invoice.adapter.SelectInvoiceAdapter;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;

public class SelectInvoiceActivity extends AppBaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    private SelectInvoiceAdapter adapter;
    private ArrayList<InvoiceVo> invoices;

    public static void start(Activity activity, ArrayList<InvoiceVo> invoices, int requestCode) {
        Intent intent = new Intent(activity, SelectInvoiceActivity.class);
        intent.putParcelableArrayListExtra("data", invoices);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, ArrayList<InvoiceVo> invoices, int requestCode) {
        start(activity, invoices, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableArrayListExtra returns null when the extra is absent, and that null is
        // passed to the adapter as it is.
        invoices = getIntent().getParcelableArrayListExtra("data");
        adapter = new SelectInvoiceAdapter(this, invoices);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public int provideLayout() {
        return R.layout.activity_select_invoice;
    }

}
