/*
 * Keeps its own copy of the members and shows one cell per member followed by exactly one add
 * cell. Positions below members.size() are members, and the last position is the add cell.
 * setMembers replaces the copy and redraws everything, while clicks go straight to the two
 * listeners given at construction.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderMemberVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a scheduled phone meeting being booked, then an "add" cell. Tapping a member
 * calls onMemberClickListener with the member as the view's tag.
 */
public class OrderPhoneMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MEMBER = 1;
    private static final int TYPE_ADD = 2;

    private final Context context;
    private final View.OnClickListener onAddClickListener;
    private final View.OnClickListener onMemberClickListener;
    /**
     * Filled only by setMembers; later edits to the caller's list are not seen until setMembers
     * runs again.
     */
    private final List<OrderMemberVo> members = new ArrayList<>();

    public OrderPhoneMemberAdapter(Context context, View.OnClickListener onAddClickListener,
                                   View.OnClickListener onMemberClickListener) {
        this.context = context;
        this.onAddClickListener = onAddClickListener;
        this.onMemberClickListener = onMemberClickListener;
    }

    public void setMembers(List<OrderMemberVo> members) {
        this.members.clear();
        // A null list leaves only the add cell.
        if (members != null) {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < members.size() ? TYPE_MEMBER : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add cell, so with no members the count is 1.
        return members.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MEMBER ? R.layout.item_phone_members : R.layout.item_phone_option;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // name_tv is looked up in both layouts, so each layout must contain it.
        TextView nameTv = view.findViewById(R.id.name_tv);
        if (getItemViewType(position) == TYPE_MEMBER) {
            OrderMemberVo member = members.get(position);
            ((AvatarImageView) view.findViewById(R.id.avatar_view)).setAvatar(member.getDisplayName(), member.getUid());
            nameTv.setText(member.getDisplayName());
            view.findViewById(R.id.state_tv).setVisibility(View.GONE);
            View delete = view.findViewById(R.id.delete_iv);
            delete.setVisibility(View.VISIBLE);
            // The delete icon and the row share onMemberClickListener and both carry the member as
            // their tag; the listener can tell them apart only by the clicked view.
            delete.setTag(member);
            delete.setOnClickListener(onMemberClickListener);
            view.setTag(member);
            view.setOnClickListener(onMemberClickListener);
        } else {
            ((FontIcon) view.findViewById(R.id.option_fi)).setText(R.string.icon_font_richengtianjia);
            // The add cell shows only its icon, with no label.
            nameTv.setText("");
            view.setOnClickListener(onAddClickListener);
        }
    }
}
