/*
 * Draws the friend list from the base adapter's mData and mContext. Each row shows an avatar, name
 * and mobile, and a section header appears above the first row of each run of equal sectionIndex
 * values, so mData is expected to be ordered by section already. removeFriend replaces mData with
 * a filtered copy. selectMode decides whether each row's check box is shown.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend list in letter sections: avatar, name and phone; in select mode with a check box.
 */
public class FriendsAdapter extends BaseContactsAdapter<FriendVo> {

    /**
     * Read only inside getView, and setSelectMode does not redraw, so rows already on screen keep
     * the old check box state until the list is redrawn.
     */
    private boolean selectMode;

    public FriendsAdapter(Context context, List<FriendVo> data) {
        super(context, data);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Drops the friend uid and returns the friends left.
     */
    public List<FriendVo> removeFriend(String uid) {
        // A new list is built rather than removing in place. With uid "a" and friends [a, b] the
        // result is [b], while a null uid keeps every friend. Nothing is redrawn here.
        List<FriendVo> left = new ArrayList<>();
        for (FriendVo friend : mData) {
            if (uid == null || !uid.equals(friend.getUid())) {
                left.add(friend);
            }
        }
        mData = left;
        return left;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.im_user_item, parent, false);
        }
        FriendVo friend = getItem(position);
        View section = view.findViewById(R.id.section_layout);
        // A header goes on row 0 and on any row whose section differs from the row before it. For
        // sections A, A, B the headers land on rows 0 and 2. String.valueOf turns null into
        // "null", so two adjacent null sections count as the same section.
        boolean first = position == 0 || !String.valueOf(friend.getSectionIndex())
                .equals(String.valueOf(getItem(position - 1).getSectionIndex()));
        // A null sectionIndex hides the header even on the first row.
        section.setVisibility(first && friend.getSectionIndex() != null ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.section_text)).setText(friend.getSectionIndex());
        ((AvatarImageView) view.findViewById(R.id.img_avatar)).setAvatar(friend.getName(), friend.getUid());
        ((TextView) view.findViewById(R.id.tv_title)).setText(friend.getName());
        TextView sub = (TextView) view.findViewById(R.id.tv_sub_title);
        // Set visible on every row, whatever state the inflated or recycled view was in.
        sub.setVisibility(View.VISIBLE);
        sub.setText(friend.getMobile());
        ((CheckBox) view.findViewById(R.id.check_box)).setVisibility(selectMode ? View.VISIBLE : View.GONE);
        return view;
    }
}
