/*
 * Binds join-group records to recycled rows: the applicant's avatar and name, a line saying
 * whether they applied or were invited, the formatted create time, and an approve button. Clicks
 * and long clicks go to listeners supplied by the screen. Those listeners find the record from the
 * Integer position tag of the clicked view.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.db.entity.JoinGroupEntity;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * Requests to join groups: who wants to join which group (and who invited them), and the button
 * that approves (status 0) or shows that it was approved. The row (id item) and the button (id
 * btn_status) carry their position as tag for the screen's click handlers.
 */
public class GroupEnterInfoListAdapter extends RecyclerView.Adapter<GroupEnterInfoListAdapter.Holder> {

    private final Context context;
    /**
     * Held by reference. getItemCount treats null as empty, so binding only runs when a list is
     * present.
     */
    private final List<JoinGroupEntity> entries;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;

    public GroupEnterInfoListAdapter(Context context, List<JoinGroupEntity> entries,
                                     View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.entries = entries;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.im_group_enter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JoinGroupEntity entry = entries.get(position);
        holder.avatar.setAvatar(entry.getName(), entry.getUid());
        holder.name.setText(entry.getName());
        // The invited text is used only when srcName is non-empty and differs from the applicant's
        // name. When srcName equals the name, the person applied themselves and gets the apply
        // text.
        if (entry.getSrcName() != null && !entry.getSrcName().isEmpty() && !entry.getSrcName().equals(entry.getName())) {
            holder.info.setText(context.getString(R.string.im_join_invited, entry.getSrcName(), entry.getGroupName()));
        } else {
            holder.info.setText(context.getString(R.string.im_join_apply, entry.getGroupName()));
        }
        holder.time.setText(TimeUtils.formatTime(entry.getCreateTime()));
        // Any status other than 0 counts as approved: the button then shows the approved text, is
        // disabled and loses its listener. Status 0 keeps it clickable.
        boolean approved = entry.getStatus() != 0;
        holder.status.setText(approved ? R.string.im_join_approved : R.string.im_join_approve);
        holder.status.setEnabled(!approved);
        // The position is stored at bind time, so after entries change the screen must notify the
        // adapter for the tags to match the list again.
        holder.status.setTag(position);
        // Passing null matters because a recycled holder may last have been bound to an unapproved
        // row that had the listener set.
        holder.status.setOnClickListener(approved ? null : clickListener);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    /**
     * Looks up the row's views once, at creation, so that binding skips findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;
        final TextView info;
        final TextView time;
        final TextView status;

        Holder(View view) {
            super(view);
            avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
            name = (TextView) view.findViewById(R.id.tv_title);
            info = (TextView) view.findViewById(R.id.tv_sub_title);
            time = (TextView) view.findViewById(R.id.tv_time);
            status = (TextView) view.findViewById(R.id.btn_status);
        }
    }
}
