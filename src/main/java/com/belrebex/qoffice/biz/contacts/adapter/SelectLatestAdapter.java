/*
 * RecyclerView adapter for the list of recent recipient groups, one row per group. Each row joins
 * the member names into one line and shows how many people the group has. The row stores its
 * adapter position as its plain tag and uses the shared click listener, so the listener can call
 * getItem to get the tapped group.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近的接收人：每行一组人（名字以顿号连接）和人数；点一行交给 listener，行位置放在 tag 里。
 */
public class SelectLatestAdapter extends RecyclerView.Adapter<SelectLatestAdapter.Holder> {

    private final Context context;
    private final List<List<UserVo>> groups;
    private final View.OnClickListener listener;

    public SelectLatestAdapter(Context context, List<List<UserVo>> groups, View.OnClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return groups == null ? 0 : groups.size();
    }

    public List<UserVo> getItem(int position) {
        // No bounds or null check, unlike getItemCount; callers pass positions read from a row
        // tag.
        return groups.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.contacts_latest_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        List<UserVo> users = groups.get(position);
        List<String> names = new ArrayList<>();
        for (UserVo user : users) {
            names.add(user.name);
        }
        // Names are joined with the Chinese enumeration comma, so a group of three becomes
        // "A、B、C".
        holder.names.setText(TextUtils.join("、", names));
        // The count is the size of the group, formatted into the people-count string.
        holder.count.setText(context.getString(R.string.contacts_people_count, users.size()));
        // The tag is set without a key, unlike the R.id.item tags in SelectContactsAdapter.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView names;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            names = (TextView) itemView.findViewById(R.id.latest_names);
            count = (TextView) itemView.findViewById(R.id.latest_count);
        }
    }
}
