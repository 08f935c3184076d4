/*
 * A mixed list drives one ListView: getItemViewType and getView both test whether an item is a
 * DateHeader, so the list reuses each recycled row only for an item of the same layout. Date rows
 * show the day; call rows show the time, a call label and a formatted duration.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.umeet.item.DateHeader;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.List;

/**
 * The calls behind one record, under day headings: items are DateHeaders and PhoneRecordVos.
 */
public class HistoryAdapter extends BaseAdapter {

    private static final int TYPE_DATE = 0;
    private static final int TYPE_CALL = 1;

    private final Context context;
    /**
     * A raw list: any item that is not a DateHeader is cast to PhoneRecordVo, so other item
     * classes throw ClassCastException in getView.
     */
    private final List items;

    public HistoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type constants, whose values must stay within 0 to count minus 1 for
        // the list's view recycling.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof DateHeader ? TYPE_DATE : TYPE_CALL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        if (item instanceof DateHeader) {
            // A non-null convertView already has this layout, because the view type decides which
            // rows are recycled here.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_record_date, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.date_tv))
                    .setText(DateUtils.formatDay(((DateHeader) item).getDate().getTime()));
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_record_history, parent, false);
            }
            PhoneRecordVo record = (PhoneRecordVo) item;
            ((TextView) convertView.findViewById(R.id.time_tv)).setText(DateUtils.formatTime(record.time));
            ((TextView) convertView.findViewById(R.id.type_tv)).setText(callLabel(record));
            ((TextView) convertView.findViewById(R.id.duration_tv)).setText(formatDuration(record.duration));
        }
        return convertView;
    }

    private String callLabel(PhoneRecordVo record) {
        // Tested first, so a group call is labelled as one even when isSingleMeeting is true.
        if (record.isGroupCall()) {
            return context.getString(R.string.multi_call);
        }
        return context.getString(record.isSingleMeeting() ? R.string.phone_business_call_1 : R.string.phone_call_1);
    }

    /** Seconds as "m分s秒"; "" when the call was not connected. */
    static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "";
        }
        // Minutes and leftover seconds, e.g. 125 gives "2分5秒", 60 gives "1分0秒", and 45 gives
        // "45秒".
        return seconds >= 60 ? (seconds / 60) + "分" + (seconds % 60) + "秒" : seconds + "秒";
    }
}
