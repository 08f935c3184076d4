/*
 * Shows a list of WorkBenchDayVO rows: day rows with a date label and their items, and single-line
 * rows for the head, the tail, a day without data and any other type. Day rows use the shared day
 * layout with its add-remark button hidden; every other row uses the empty layout under one view
 * type, so ListView only recycles like into like. Items are bound through
 * WorkbenchListAdapter.bindItem with owner id 0 and open through the listener on tap.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchListener;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting and reminder lists: each day that has items under its date, plus the head, tail and
 * empty rows the presenters add.
 */
public class WorkBenchDayAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Called on every item tap without a null check.
     */
    private final WorkbenchListener listener;
    /**
     * A string resource id, shown as the head row's text.
     */
    private final int headText;
    private List<WorkBenchDayVO> days = new ArrayList<>();

    public WorkBenchDayAdapter(Context context, int headText, WorkbenchListener listener) {
        this.context = context;
        this.headText = headText;
        this.listener = listener;
    }

    public void setData(List<WorkBenchDayVO> days) {
        // A null list becomes an empty one, so getCount and getDayCount still work.
        this.days = days != null ? days : new ArrayList<>();
        notifyDataSetChanged();
    }

    /** The days with items, the head and tail rows left out. */
    public int getDayCount() {
        // Counts only TYPE_DAY rows; for example a head, three days and a tail give 3.
        int count = 0;
        for (WorkBenchDayVO day : days) {
            if (day.getType() == WorkBenchDayVO.TYPE_DAY) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public WorkBenchDayVO getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for days, 1 for every other row type.
        return getItem(position).getType() == WorkBenchDayVO.TYPE_DAY ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkBenchDayVO day = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (day.getType() != WorkBenchDayVO.TYPE_DAY) {
            // The cast matches the empty layout, which type 1 always uses.
            TextView textView = convertView != null ? (TextView) convertView
                    : (TextView) inflater.inflate(R.layout.item_workbench_empty, parent, false);
            switch (day.getType()) {
                case WorkBenchDayVO.TYPE_HEAD:
                    textView.setText(headText);
                    break;
                case WorkBenchDayVO.TYPE_TAIL:
                    textView.setText(R.string.workb_list_end);
                    break;
                case WorkBenchDayVO.TYPE_NO_DATA:
                    // A no-data row names its day with the smart date text of that day's start.
                    textView.setText(context.getString(R.string.workb_list_no_data_at,
                            WorkbenchDisplayUtils.getSmartDateText(DateUtils.getDayStart(day.getTime()))));
                    break;
                default:
                    // Any other type falls back to the generic empty text.
                    textView.setText(R.string.workb_list_empty);
                    break;
            }
            return textView;
        }
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_workbench_day, parent, false);
        TextView dateTv = view.findViewById(R.id.workbench_day_date_tv);
        TextView weekTv = view.findViewById(R.id.workbench_day_week_tv);
        // The day layout is shared with the board list; its add-remark button is hidden here, on
        // recycled rows as well.
        view.findViewById(R.id.workbench_day_add_remark_tv).setVisibility(View.GONE);
        LinearLayout itemsLayout = view.findViewById(R.id.workbench_day_items_layout);
        long dayStart = DateUtils.getDayStart(day.getTime());
        dateTv.setText(DateUtils.formatMonthDay(dayStart));
        // The second label shows the relative day name instead of the weekday.
        String relative = WorkbenchDisplayUtils.getRelativeDayName(dayStart);
        weekTv.setText(relative);
        // Today gets the selected style and every other day has it cleared, which matters on
        // recycled rows.
        dateTv.setSelected(DateUtils.isSameDay(dayStart, System.currentTimeMillis()));
        itemsLayout.removeAllViews();
        // A day without details shows neither items nor a placeholder.
        if (day.getDetails() != null) {
            for (WorkbenchDetailVo item : day.getDetails()) {
                View itemView = inflater.inflate(R.layout.item_workbench, itemsLayout, false);
                WorkbenchListAdapter.bindItem(context, itemView, item, 0);
                itemView.setOnClickListener(v -> listener.onSelectItem(item));
                itemsLayout.addView(itemView);
            }
        }
        return view;
    }
}
