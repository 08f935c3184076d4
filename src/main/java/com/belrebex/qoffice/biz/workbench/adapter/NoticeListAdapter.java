/*
 * Shows a flat list of ScheduleListVo rows of three kinds: notice items bound through
 * WorkbenchListAdapter.bindItem, date headers, and rows for a month with no notices. The two
 * header kinds share one section layout and one view type, so ListView recycles a header only into
 * another header. Only notice rows are enabled, so headers cannot be clicked.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice list: date rows with their notices, and a row for each month without notices.
 */
public class NoticeListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so getCount works before setData; a null list given to setData also becomes an
     * empty one.
     */
    private List<ScheduleListVo> items = new ArrayList<>();

    public NoticeListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ScheduleListVo> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ScheduleListVo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 for notice rows, 1 for both header kinds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType() == ScheduleListVo.TYPE_ITEM ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getType() == ScheduleListVo.TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleListVo vo = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (vo.getType() == ScheduleListVo.TYPE_ITEM) {
            // ListView hands back only a view of the same type, so a recycled view here is an item
            // layout; notice rows are bound with owner id 0.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.item_workbench, parent, false);
            WorkbenchListAdapter.bindItem(context, view, (WorkbenchDetailVo) vo.getData(), 0);
            return view;
        }
        // The cast matches the section layout inflated for type 1.
        TextView textView = convertView != null ? (TextView) convertView
                : (TextView) inflater.inflate(R.layout.item_workbench_section, parent, false);
        if (vo.getType() == ScheduleListVo.TYPE_DATE) {
            // Date rows carry a Pair: second is the day's time, shown as a smart date, and first
            // fills the second format argument.
            Pair<Long, Long> pair = (Pair<Long, Long>) vo.getData();
            textView.setText(context.getString(R.string.workb_notice_date, WorkbenchDisplayUtils.getSmartDateText(pair.second), pair.first));
        } else {
            // Any other non-item row carries the month's time as a Long.
            long month = (Long) vo.getData();
            textView.setText(context.getString(R.string.workb_notice_month_empty,
                    DateUtils.formatShortDate(month)));
        }
        return textView;
    }
}
