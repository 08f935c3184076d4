/*
 * Shows a grid over a members list held by reference, so removing a member here also changes the
 * caller's list. Each view shows the avatar and display name; its state text is always hidden and
 * the delete badge follows readOnly. setReadOnly redraws the grid so the badges switch at once.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.List;

/**
 * The members of a group call as an avatar grid. Unless read-only, a member's delete badge shows
 * and tapping it removes the member.
 */
public class MemberAdapter extends BaseAdapter {

    private final Context context;
    private final List<PhoneMemberVo> members;
    /**
     * Not final, so setReadOnly can switch the badges later.
     */
    private boolean readOnly;

    public MemberAdapter(Context context, List<PhoneMemberVo> members, boolean readOnly) {
        this.context = context;
        this.members = members;
        this.readOnly = readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_members, parent, false);
        }
        PhoneMemberVo member = members.get(position);
        ((AvatarImageView) convertView.findViewById(R.id.avatar_view)).setAvatar(member.getDisplayName(), member.getUserId());
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(member.getDisplayName());
        // Hidden on every bind, so recycled views never show a stale state.
        convertView.findViewById(R.id.state_tv).setVisibility(View.GONE);
        View delete = convertView.findViewById(R.id.delete_iv);
        delete.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        // The listener is set again on each bind, so a recycled view removes the member now at its
        // position and not the one it showed before.
        delete.setOnClickListener(v -> {
            // Removes from the caller's own list; notifyDataSetChanged then rebinds every view so
            // the positions caught by the listeners are current again.
            members.remove(position);
            notifyDataSetChanged();
        });
        return convertView;
    }
}
