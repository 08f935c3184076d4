/*
 * Renders each member as one list row with an avatar and a name. Long names are shortened and
 * drawn smaller, and the row's delete control is always hidden.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.CommonAdapter;
import com.belrebex.component.widget.adapter.CommonViewHolder;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.sscy.R;

import java.util.List;

public class MemberAdapter extends CommonAdapter<MemberAble> {

    public MemberAdapter(Context context, List<MemberAble> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView and is refilled in place; only a fresh row is
        // inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.member_item, null);
        }
        MemberAble memberVoVo = mList.get(position);
        AvatarImageView avatar = (AvatarImageView) CommonViewHolder.get(convertView,
                com.belrebex.base.R.id.group_member_avatar);
        avatar.setAvatar(memberVoVo.getName(), memberVoVo.getUid());

        TextView name = (TextView) CommonViewHolder.get(convertView, com.belrebex.base.R.id.group_member_name);
        String nameStr = memberVoVo.getName();
        // A name longer than four characters keeps its first four characters plus an ellipsis at
        // size 10; a six-character name shows four characters and the ellipsis. Both branches set
        // the size because a reused row would otherwise keep the previous member's size.
        if (!TextUtils.isEmpty(memberVoVo.getName()) && memberVoVo.getName().length() > 4) {
            nameStr = nameStr.substring(0, 4) + "\u2026";
            name.setTextSize(10);
        } else {
            name.setTextSize(12);
        }
        name.setText(nameStr);
        // Hidden on every bind, so a reused row never shows the delete control.
        CommonViewHolder.get(convertView, R.id.group_member_delete).setVisibility(View.GONE);

        return convertView;
    }
}
