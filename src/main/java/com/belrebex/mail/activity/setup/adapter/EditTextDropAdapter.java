/*
 * Feeds the suggestion list under the address field. It holds a list of strings and the current
 * keyword, and each row is a TextView whose text is passed with the keyword to
 * AppUtils.setHighlightText. Replacing either the items or the keyword calls notifyDataSetChanged
 * so the list redraws its rows.
 */
package com.belrebex.mail.activity.setup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.core.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The address suggestions under the login field; the typed text is highlighted in each.
 */
public class EditTextDropAdapter extends BaseAdapter {
    private final Context context;
    private List<String> items;
    /**
     * Never null, because the constructor starts it empty and setKeyword maps null to an empty
     * string.
     */
    private String keyword = "";

    public EditTextDropAdapter(Context context, List<String> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<String>() : items;
    }

    public void setData(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    public String getItemText(int position) {
        return items.get(position);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView. Padding is reapplied every time, in
        // raw pixels rather than dp.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setPadding(24, 20, 24, 20);
        AppUtils.setHighlightText(tv, items.get(position), keyword);
        return tv;
    }
}
