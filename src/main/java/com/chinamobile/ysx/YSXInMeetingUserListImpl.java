/*
 * Index view over a list the caller hands in. The list is stored, not copied, so later changes
 * show through. An index outside 0 to size minus one yields null instead of throwing.
 */
package com.chinamobile.ysx;

import java.util.ArrayList;
import java.util.List;

public class YSXInMeetingUserListImpl implements YSXInMeetingUserList {

    private final List<YSXInMeetingUserInfo> users;

    public YSXInMeetingUserListImpl(ArrayList<YSXInMeetingUserInfo> users) {
        this.users = users;
    }

    @Override
    public int getUserCount() {
        return users.size();
    }

    @Override
    public YSXInMeetingUserInfo getUserInfoByIndex(int index) {
        return index >= 0 && index < users.size() ? users.get(index) : null;
    }
}
