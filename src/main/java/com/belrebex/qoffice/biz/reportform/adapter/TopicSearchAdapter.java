/*
 * Shows search-result topics in a ListView, reading the list given at construction on every call.
 * Each row reuses the report-form row layout: the title, with the current keyword highlighted,
 * goes in the title slot and the department name goes in the date slot.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.core.util.AppUtils;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * Topics found by a keyword search, with the keyword highlighted in the title.
 */
public class TopicSearchAdapter extends BaseAdapter {

    private final Context context;
    private final List<TopicData> topics;
    /**
     * Read only when a row is drawn, so rows already on screen keep the old highlight until the
     * list is redrawn.
     */
    private String keyword;

    public TopicSearchAdapter(Context context, List<TopicData> topics) {
        this.context = context;
        this.topics = topics;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public TopicData getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id changes whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the ListView has no recycled row to hand back.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_form, parent, false);
        }
        TopicData topic = getItem(position);
        TextView titleTv = convertView.findViewById(R.id.report_form_title_tv);
        TextView dateTv = convertView.findViewById(R.id.report_form_date_tv);
        AppUtils.setHighlightText(titleTv, topic.getTopicTitle(), keyword);
        dateTv.setText(topic.getDeptName());
        return convertView;
    }
}
