package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近的接收人：每行一组人（名字以顿号连接）和人数；点一行交给 listener，位置放在 tag 里。
 */
public class SelectLatestAdapter extends BaseAdapter {

    private final Context context;
    private final List<List<UserVo>> groups;
    private final View.OnClickListener listener;

    public SelectLatestAdapter(Context context, List<List<UserVo>> groups, View.OnClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_latest_item, parent, false);
        }
        List<UserVo> users = groups.get(position);
        List<String> names = new ArrayList<>();
        for (UserVo user : users) {
            names.add(user.name);
        }
        ((TextView) convertView.findViewById(R.id.latest_names)).setText(TextUtils.join("、", names));
        ((TextView) convertView.findViewById(R.id.latest_count)).setText(
                context.getString(R.string.contacts_people_count, users.size()));
        convertView.setTag(position);
        convertView.setOnClickListener(listener);
        return convertView;
    }
}
