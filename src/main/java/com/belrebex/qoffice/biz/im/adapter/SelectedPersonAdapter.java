/*
 * Shows each member picked so far as one avatar cell. It uses the same item layout as the
 * conversation strip but only its single-person avatar. The member list is the caller's own
 * object, which the caller changes before notifying the adapter.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The strip of members picked so far: one avatar each; a tap (handled by the screen) drops it.
 */
public class SelectedPersonAdapter extends RecyclerView.Adapter<SelectedPersonAdapter.Holder> {

    private final Context context;
    private final List<GroupMemberVo> members;

    public SelectedPersonAdapter(Context context, List<GroupMemberVo> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_selected_avatar_item, parent, false);
        ((GroupAvatarItemView) view.findViewById(R.id.group_avatar)).setVisibility(View.GONE);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GroupMemberVo member = members.get(position);
        // The avatar is drawn from the member's name and uid.
        holder.avatar.setAvatar(member.name, member.uid);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;

        Holder(View view) {
            super(view);
            avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
        }
    }
}
