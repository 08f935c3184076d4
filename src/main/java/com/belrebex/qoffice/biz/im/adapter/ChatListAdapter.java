/*
 * Renders each recent conversation as a list row with either a single or a group avatar, the name,
 * and a check box shown only in multi-select mode. The check state is read from the selected list,
 * which the caller owns. After changing that list, the caller calls notifyDataSetChanged or
 * setMultiSelect to refresh the rows.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The recent chats to forward to: avatar and name, and in multi-select mode a check box that
 * shows whether the chat is picked.
 */
public class ChatListAdapter extends BaseListAdapter<ConversationImpl> {

    /**
     * Held by reference. List.contains uses equals, so a row shows checked only when an entry of
     * this list equals the row's conversation.
     */
    private final List<ChatDataManager> selected;
    private boolean multiSelect;

    public ChatListAdapter(Context context, List<ConversationImpl> list, List<ChatDataManager> selected) {
        super(context, list);
        this.selected = selected;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled, so every view below is set on each call, including both visibility
        // branches, to clear state left by the row's previous conversation.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.im_chat_list_item, parent, false);
        }
        ConversationImpl chat = getItem(position);
        AvatarImageView avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
        GroupAvatarItemView groupAvatar = (GroupAvatarItemView) view.findViewById(R.id.group_avatar);
        // Type 2 gets the group avatar; every other type gets the single avatar keyed by name and
        // cid.
        if (chat.getType() == 2) {
            avatar.setVisibility(View.GONE);
            groupAvatar.setVisibility(View.VISIBLE);
            groupAvatar.setAvatar(chat);
        } else {
            groupAvatar.setVisibility(View.GONE);
            avatar.setVisibility(View.VISIBLE);
            avatar.setAvatar(chat.getName(), chat.getCid());
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(chat.getName());
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        checkBox.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selected.contains(chat));
        return view;
    }
}
