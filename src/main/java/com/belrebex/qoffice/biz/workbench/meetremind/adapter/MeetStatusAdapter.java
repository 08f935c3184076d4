/*
 * Shows a meeting's members in a RecyclerView and narrows them on demand by a name filter.
 * filter() stores trimmed text and asks for a full redraw. getItemCount() and onBindViewHolder()
 * then both read from shown(), which rebuilds the visible subset from the stored members each
 * time. The member list is held by reference, so later changes by the caller appear after the next
 * notify.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.SignMemberVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of a meeting's sign-in list, with the sign time of those who signed. filter() keeps
 * those whose name contains the text.
 */
public class MeetStatusAdapter extends RecyclerView.Adapter<MeetStatusAdapter.Holder> {

    private final Context context;
    private final List<MemberAble> members;
    /**
     * An empty string means no filtering. It is never null, because filter() turns null into "".
     */
    private String filter = "";

    public MeetStatusAdapter(Context context, List<MemberAble> members) {
        this.context = context;
        this.members = members;
    }

    /**
     * Text is trimmed, so "  Li " filters like "Li". Null or blank text shows everyone again.
     */
    public void filter(String content) {
        filter = content == null ? "" : content.trim();
        notifyDataSetChanged();
    }

    /**
     * With no filter, returns the backing list itself rather than a copy. Otherwise builds a new
     * list on every call. Matching is a case-sensitive substring test, and members with a null
     * name never match a non-empty filter.
     */
    private List<MemberAble> shown() {
        if (TextUtils.isEmpty(filter)) {
            return members;
        }
        List<MemberAble> list = new ArrayList<>();
        for (MemberAble member : members) {
            if (member.getName() != null && member.getName().contains(filter)) {
                list.add(member);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        // Recomputes the filtered list, so the count costs a pass over all members.
        return shown().size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_member_list_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Positions index the filtered list, which agrees with getItemCount() only because both
        // use the same stored filter.
        MemberAble member = shown().get(position);
        holder.avatarView.setAvatar(member.getName(), member.getUid());
        holder.nameTv.setText(member.getName());
        // A sign time shows only for SignMemberVo rows with a positive time. For other rows the
        // view is hidden, so a recycled row never keeps an earlier member's time.
        if (member instanceof SignMemberVo && ((SignMemberVo) member).getSignTime() > 0) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.statusTv.setText(DateUtils.formatDateTime(((SignMemberVo) member).getSignTime()));
        } else {
            holder.statusTv.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the three views of item_member_list_status so binding skips repeated lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final AvatarImageView avatarView;
        final TextView nameTv;
        final TextView statusTv;

        Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.member_status_item_avatar);
            nameTv = itemView.findViewById(R.id.member_status_item_name_tv);
            statusTv = itemView.findViewById(R.id.member_status_item_status_tv);
        }
    }
}
