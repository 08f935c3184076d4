/*
 * Binds each InvoiceVo to an item_select_invoice row through CommonAdapter.convert. The choice
 * reaches the caller only by ending the hosting activity, so that activity has to be started for
 * result for the selected title to arrive anywhere.
 */
package com.belrebex.qoffice.biz.invoice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The titles to pick from; a tap returns the title to the caller under "paramInvoice" and closes.
 */
public class SelectInvoiceAdapter extends CommonAdapter<InvoiceVo> {

    private final Activity activity;

    public SelectInvoiceAdapter(Activity activity, List<InvoiceVo> invoices) {
        super(activity, R.layout.item_select_invoice, invoices);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, InvoiceVo invoice) {
        TextView nameTv = holder.getView(R.id.name_tv);
        TextView taxTv = holder.getView(R.id.tax_tv);
        nameTv.setText(invoice.getOrgName());
        // Visibility is set in both branches, so a row's state depends only on the invoice being
        // bound now. A null or empty tax number hides the line.
        if (TextUtils.isEmpty(invoice.getTaxNumber())) {
            taxTv.setVisibility(View.GONE);
        } else {
            taxTv.setVisibility(View.VISIBLE);
            taxTv.setText(activity.getString(R.string.invoice_tax_number, invoice.getTaxNumber()));
        }
        // The listener is set again on every bind, so it captures the invoice currently shown in
        // this row.
        holder.itemView.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("paramInvoice", invoice);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
    }
}
