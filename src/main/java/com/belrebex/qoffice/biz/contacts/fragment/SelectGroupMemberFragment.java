/*
 * Builds a selectable list from one group's members, read synchronously from the group manager's
 * cached group, and passes it to showUsers.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人：一个群的成员。
 */
public class SelectGroupMemberFragment extends SelectListFragment {

    /**
     * Stays 0 when no arguments were given.
     */
    private long groupId;

    public static SelectGroupMemberFragment newInstance(long groupId) {
        SelectGroupMemberFragment fragment = new SelectGroupMemberFragment();
        Bundle args = new Bundle();
        args.putLong("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getLong("groupId");
        }
    }

    @Override
    protected void loadUsers() {
        List<UserVo> list = new ArrayList<>();
        GroupVo group = AppContext.getInstance().getGroupManager().getGroup(groupId);
        // An unknown group or a null member list gives an empty list, so the empty view shows.
        if (group != null && group.members != null) {
            for (GroupUser member : group.members) {
                String uid = member.getUserId();
                // A non-numeric or empty user id becomes uid 0. The nickname is shown when set;
                // otherwise the user name is shown.
                UserVo user = new UserVo(TextUtils.isDigitsOnly(uid) && !TextUtils.isEmpty(uid) ? Long.parseLong(uid) : 0,
                        TextUtils.isEmpty(member.getNickName()) ? member.getUserName() : member.getNickName());
                user.isLogin = member.getIsActivate();
                list.add(user);
            }
        }
        showUsers(list);
    }
}
