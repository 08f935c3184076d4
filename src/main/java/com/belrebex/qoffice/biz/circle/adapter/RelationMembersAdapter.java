/*
 * Shows related users as avatar-and-name rows in a RecyclerView. Tapping a row opens
 * WorkCircleActivity with that user's id and name. The list is held by reference, and a null list
 * shows no rows.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;
import com.belrebex.qoffice.biz.circle.model.RelationUserVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 与动态关联的同事，点一人看他的工作圈。
 */
public class RelationMembersAdapter extends RecyclerView.Adapter<RelationMembersAdapter.Holder> {
    private final List<RelationUserVo> users;
    private final Activity activity;

    public RelationMembersAdapter(List<RelationUserVo> users, Activity activity) {
        this.users = users;
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets RecyclerView attach the row itself while
        // still using the parent's layout params.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_relation_member, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RelationUserVo user = users.get(position);
        holder.avatar.setAvatar(user.getName(), user.getUid());
        holder.name.setText(user.getName());
        // The listener is set again on every bind, so a recycled row always opens the user it
        // currently shows, not the one it first held.
        holder.itemView.setOnClickListener(v -> WorkCircleActivity.startForUser(activity, user.getUid(), user.getName()));
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Caches the avatar and name views so that binding does not look them up each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar_view);
            name = itemView.findViewById(R.id.name_tv);
        }
    }
}
