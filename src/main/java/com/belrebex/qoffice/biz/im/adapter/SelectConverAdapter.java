/*
 * Shows each conversation picked for forwarding as one avatar cell, inflated from a layout that
 * holds both a single-person avatar and a group avatar. Binding picks one of the two by the
 * conversation's type. The list is the caller's own object, so the caller changes it and then
 * notifies the adapter.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The strip of chats picked to forward to: one avatar each; a tap (handled by the screen) drops
 * it.
 */
public class SelectConverAdapter extends RecyclerView.Adapter<SelectConverAdapter.Holder> {

    private final Context context;
    private final List<ChatDataManager> items;

    public SelectConverAdapter(Context context, List<ChatDataManager> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.im_selected_avatar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChatDataManager chat = items.get(position);
        // Type 2 is a group. Both visibilities are set on every bind because holders are recycled,
        // and a row that last showed a group would otherwise keep its group avatar next to the
        // single one.
        if (chat.getType() == 2) {
            holder.avatar.setVisibility(View.GONE);
            holder.groupAvatar.setVisibility(View.VISIBLE);
            holder.groupAvatar.setAvatar(chat);
        } else {
            holder.groupAvatar.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            // Single chats and open accounts are drawn from the name and cid.
            holder.avatar.setAvatar(chat.getName(), chat.getCid());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final GroupAvatarItemView groupAvatar;

        Holder(View view) {
            super(view);
            avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
            groupAvatar = (GroupAvatarItemView) view.findViewById(R.id.group_avatar);
        }
    }
}
