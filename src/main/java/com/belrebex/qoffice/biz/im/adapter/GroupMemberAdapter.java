/*
 * Lists group members with name and avatar, plus a cancel button per row. Each cancel button's tag
 * holds its row position, so the single shared click listener can tell which member was tapped.
 * The separator line is hidden on the last row.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderHelper;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.sscy.R;

import java.util.List;

public class GroupMemberAdapter extends BaseListAdapter<GroupMemberVo> {


    /**
     * Shared by every row's cancel button; the row position is read from the button's tag.
     */
    View.OnClickListener clickListener;

    public GroupMemberAdapter(Context context, List<GroupMemberVo> list, View.OnClickListener clickListener) {
        super(context, list);
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GroupMemberVo getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_speak_item, null);
        }
        GroupMemberVo friend = mList.get(i);
        TextView nameView = (TextView) ViewHolderHelper.find(convertView, com.belrebex.base.R.id.tv_title);
        AvatarImageView avatar = (AvatarImageView) ViewHolderHelper.find(convertView, com.belrebex.base.R.id.img_avatar);
        TextView cancel = (TextView) ViewHolderHelper.find(convertView, com.belrebex.base.R.id.cancel);
        View line = ViewHolderHelper.find(convertView, R.id.line);

        // Both branches are needed because a recycled view that was once the last row would
        // otherwise keep its line hidden.
        if(i == mList.size() - 1){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }

        nameView.setText(friend.name);
        // The uid is passed as a string together with the name to set up the avatar.
        avatar.setNameAndId(friend.name, String.valueOf(friend.uid));

        cancel.setEnabled(true);
        // The tag is an Integer position into mList, stored fresh on every bind so a recycled
        // button points at its current row.
        cancel.setTag(i);
        cancel.setOnClickListener(clickListener);
        return convertView;
    }
}
