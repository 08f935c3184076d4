/*
 * Shows report rows in a RecyclerView from the list given to the constructor, which it reads on
 * every count and bind instead of copying. Tapping a row opens ReportDetailActivity for that row's
 * report, in the current organization, at the row's date.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.model.ReportDataVo;
import com.belrebex.qoffice.biz.reportform.ui.ReportDetailActivity;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The rows of report data; tapping one opens the report of that day.
 */
public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.Holder> {

    private final List<ReportDataVo> items;
    private final Context context;

    public FormListAdapter(List<ReportDataVo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void addData(List<ReportDataVo> more) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_report_form, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReportDataVo item = items.get(position);
        holder.titleTv.setText(item.getTitle());
        holder.dateTv.setText(item.getReportDate());
        // The row's date string (yyyy-MM-dd, per ReportDataVo) is parsed back into a time here.
        // The report id, not the row id, picks the report, and the organization is read when the
        // row is tapped, not when it is bound.
        holder.itemView.setOnClickListener(v -> ReportDetailActivity.start(context, item.getReportId(),
                AccountManager.getInstance().getCurrentOrgId(), DateUtils.parseDate(item.getReportDate())));
    }

    /**
     * Holds the title and date views so that binding skips the lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView dateTv;

        Holder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.report_form_title_tv);
            dateTv = itemView.findViewById(R.id.report_form_date_tv);
        }
    }
}
