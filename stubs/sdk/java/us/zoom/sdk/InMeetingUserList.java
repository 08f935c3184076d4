// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.InMeetingUserList).
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class InMeetingUserList {

    private final List<InMeetingUserInfo> users = new ArrayList<>();

    public int getUserCount() {
        return users.size();
    }

    public InMeetingUserInfo getUserInfoByIndex(int index) {
        return index >= 0 && index < users.size() ? users.get(index) : null;
    }
}
