/*
 * Binds FrequentUserVo records to list rows showing avatar, name and title. A null list is counted
 * as zero rows, and each getView rebinds all three fields, so a recycled row never shows the
 * previous user's data.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 常用联系人：头像、姓名、职位。
 */
public class FrequentContactsAdapter extends BaseAdapter {

    private final Context context;
    private final List<FrequentUserVo> users;

    public FrequentContactsAdapter(Context context, List<FrequentUserVo> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list yields an empty ListView rather than a crash in getCount.
        return users == null ? 0 : users.size();
    }

    @Override
    public FrequentUserVo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is offered; the binding below runs either way.
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_frequent_item, parent, false);
        }
        FrequentUserVo user = users.get(position);
        ((AvatarImageView) convertView.findViewById(R.id.avatar)).setAvatar(user.name, user.uid);
        ((TextView) convertView.findViewById(R.id.name)).setText(user.name);
        ((TextView) convertView.findViewById(R.id.desc)).setText(user.title);
        return convertView;
    }
}
