/*
 * Fetches the user's friends asynchronously from the friend manager, turns each into a UserVo with
 * mobile and title, and passes the list to showUsers.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.text.TextUtils;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人：我的好友。
 */
public class SelectFriendFragment extends SelectListFragment {

    public static SelectFriendFragment newInstance() {
        return new SelectFriendFragment();
    }

    @Override
    protected void loadUsers() {
        AppContext.getInstance().getFriendManager().getFriends(new SafeDataCallback<List<FriendVo>>(getActivity()) {
            @Override
            protected void onDataSuccess(List<FriendVo> friends) {
                List<UserVo> list = new ArrayList<>();
                // A null result shows an empty list with the empty view.
                if (friends != null) {
                    for (FriendVo friend : friends) {
                        // isDigitsOnly("") is true, so the emptiness check is needed. Example: uid
                        // "1024" gives 1024, and "u12" or "" gives 0.
                        UserVo user = new UserVo(TextUtils.isDigitsOnly(friend.getUid()) && !TextUtils.isEmpty(friend.getUid())
                                ? Long.parseLong(friend.getUid()) : 0, friend.getName());
                        user.mobile = friend.getMobile();
                        user.title = friend.getTitle();
                        list.add(user);
                    }
                }
                showUsers(list);
            }
        });
    }
}
