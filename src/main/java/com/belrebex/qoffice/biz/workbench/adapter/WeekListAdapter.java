/*
 * Shows one row per day in days, labelled from week by position, with each item bound through
 * WorkbenchListAdapter.bindItem under the owner id from setOwnerId and an empty placeholder for
 * days without items. setData replaces the day lists and the week together, so both describe the
 * same week; reset empties only the days.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.workbench.WorkbenchListener;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchWeek;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The week list: one row per day of the week (position = day index, Monday first) with the day's
 * items under its date. Tapping an item opens it through the listener.
 */
public class WeekListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Called on every item tap without a null check, so it must not be null.
     */
    private final WorkbenchListener listener;
    private List<ArrayList<WorkbenchDetailVo>> days;
    private WorkbenchWeek week;
    /**
     * Owner id passed to bindItem for every item; 0 until setOwnerId is called.
     */
    private long ownerId;

    public WeekListAdapter(List<ArrayList<WorkbenchDetailVo>> days, Context context, WorkbenchWeek week,
                           WorkbenchListener listener) {
        this.days = days;
        this.context = context;
        this.week = week;
        this.listener = listener;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setData(List<ArrayList<WorkbenchDetailVo>> days, WorkbenchWeek week) {
        this.days = days;
        this.week = week;
        notifyDataSetChanged();
    }

    public void reset() {
        // The week is kept; the count drops to 0.
        days = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null days count as an empty list.
        return days == null ? 0 : days.size();
    }

    @Override
    public ArrayList<WorkbenchDetailVo> getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workbench_day, parent, false);
        }
        TextView dateTv = convertView.findViewById(R.id.workbench_day_date_tv);
        TextView weekTv = convertView.findViewById(R.id.workbench_day_week_tv);
        LinearLayout itemsLayout = convertView.findViewById(R.id.workbench_day_items_layout);
        // Date, weekday and the today style are set on every bind, so a recycled row shows the new
        // day.
        dateTv.setText(week.getDate(position));
        weekTv.setText(week.isToday(position) ? context.getString(R.string.workb_today) : week.getWeek(position));
        dateTv.setSelected(week.isToday(position));
        // A recycled row holds the previous day's item views, so they are removed before
        // refilling.
        itemsLayout.removeAllViews();
        List<WorkbenchDetailVo> items = getItem(position);
        if (items.isEmpty()) {
            TextView empty = (TextView) LayoutInflater.from(context).inflate(R.layout.item_workbench_empty, itemsLayout, false);
            itemsLayout.addView(empty);
        }
        for (WorkbenchDetailVo item : items) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_workbench, itemsLayout, false);
            WorkbenchListAdapter.bindItem(context, itemView, item, ownerId);
            itemView.setOnClickListener(v -> listener.onSelectItem(item));
            itemsLayout.addView(itemView);
        }
        return convertView;
    }
}
