/*
 * RecyclerView adapter that shows the avatars of selected people in a horizontal strip. Avatars
 * are drawn from name and uid, and people picked through a whole branch are faded. The adapter
 * holds the caller's list by reference, so changes to that list need a notify call.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 选人页底部已选的人（头像横排，点一个去掉）。
 */
public class SelectedPersonAdapter extends RecyclerView.Adapter<SelectedPersonAdapter.Holder> {

    private final Context context;
    /**
     * Must not be null; getItemCount reads its size directly.
     */
    private final List<UserVo> users;

    public SelectedPersonAdapter(Context context, List<UserVo> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.contacts_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UserVo user = users.get(position);
        holder.avatar.setAvatar(user.name, String.valueOf(user.uid));
        // People with isSelectByBranch set are drawn at half alpha, which sets them apart from
        // people picked one by one.
        holder.avatar.setAlpha(user.isSelectByBranch ? 0.5f : 1.0f);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;

        Holder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.avatar);
        }
    }
}
