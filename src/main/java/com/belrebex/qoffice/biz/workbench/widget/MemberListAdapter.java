/*
 * Adapts a list of MemberAble items to list rows, each showing an avatar, the name and an optional
 * status text. The status text comes from a StatusText callback given by the owner; a null
 * callback or a null result hides the status. A null member list is treated as empty, and item ids
 * are simply positions.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of people (avatar, name and a status text) for the member list screens.
 */
public class MemberListAdapter extends BaseAdapter {

    public interface StatusText {
        /** The status shown on the right of the member, or null for none. */
        String of(MemberAble member);
    }

    private final Context context;
    /**
     * Never null after construction; the list passed in is held by reference, not copied.
     */
    private final List<? extends MemberAble> members;
    private final StatusText statusText;

    public MemberListAdapter(Context context, List<? extends MemberAble> members, StatusText statusText) {
        this.context = context;
        this.members = members != null ? members : new ArrayList<>();
        this.statusText = statusText;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public MemberAble getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are stable only while the list does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; a recycled row's children are looked up
        // again and every field is rewritten, so no data from an earlier member stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_list_status, parent, false);
        }
        MemberAble member = getItem(position);
        AvatarImageView avatar = convertView.findViewById(R.id.member_status_item_avatar);
        TextView nameTv = convertView.findViewById(R.id.member_status_item_name_tv);
        TextView statusTv = convertView.findViewById(R.id.member_status_item_status_tv);
        avatar.setAvatar(member.getName(), member.getUid());
        nameTv.setText(member.getName());
        String status = statusText != null ? statusText.of(member) : null;
        statusTv.setText(status);
        // A null status hides the view; an empty string keeps it visible but blank.
        statusTv.setVisibility(status == null ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
