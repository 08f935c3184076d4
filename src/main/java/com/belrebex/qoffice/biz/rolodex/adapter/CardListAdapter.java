/*
 * Backs a list of business cards. getView inflates item_card_list only when no recycled row is
 * given and caches its four views in a ViewHolder stored as the row tag. It then fills the avatar,
 * name, company line and phone line from the RolodexInfo at that position, and the shared
 * CardHelper builds the two text lines. The list is held by reference, so a caller that changes it
 * must call notifyDataSetChanged for rows to refresh. It plugs into PinnedHeaderListView but
 * returns no header view for any position, so nothing is pinned over this list.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.rolodex.util.CardHelper;
import com.belrebex.qoffice.biz.rolodex.widget.PinnedHeaderListView;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 名片列表：姓名、单位职位、电话。
 */
public class CardListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {

    private final Context context;
    private final List<RolodexInfo> cards;
    private final CardHelper helper;

    public CardListAdapter(Context context, List<RolodexInfo> cards, CardHelper helper) {
        this.context = context;
        this.cards = cards;
        this.helper = helper;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public RolodexInfo getItem(int position) {
        // Out-of-range positions give null instead of throwing, unlike getView, which reads
        // cards.get(position) directly.
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a card when the list changes;
        // hasStableIds keeps BaseAdapter's default of false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, the layout is inflated with attachToRoot false so the parent's
        // layout params apply without adding the row twice. The holder is kept as the tag so later
        // reuses skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_list, parent, false);
            holder = new ViewHolder();
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.card_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.card_name);
            holder.company = (TextView) convertView.findViewById(R.id.card_company);
            holder.phone = (TextView) convertView.findViewById(R.id.card_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RolodexInfo info = cards.get(position);
        holder.avatar.setAvatar(info.getName(), info.getCardId());
        holder.name.setText(info.getName());
        holder.company.setText(helper.getCompanyLine(info));
        // The phone line prefers the mobile column, then the phone column, then the first phone in
        // the stored content JSON.
        holder.phone.setText(helper.getPhoneLine(info));
        return convertView;
    }

    @Override
    public View getPinnedHeaderView(int position, View convertView) {
        return null;
    }

    static class ViewHolder {
        AvatarImageView avatar;
        TextView name;
        TextView company;
        TextView phone;
    }
}
