/*
 * Holds one message as public fields and can travel in an Intent, because it and its nested
 * GroupUser are Serializable. compareTo orders messages by sendTime with the newest first.
 * transformMembers copies protocol group users into the local GroupUser type.
 */
package com.belrebex.qoffice.biz.contacts.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleMessage implements Serializable, Comparable<SimpleMessage> {

    public List<GroupUser> transformMembers(List<com.belrebex.protocol.groupstruct.GroupUser> protocolMembers) {
        List<GroupUser> users = null;
        // Null or empty input gives null, not an empty list; MessageListActivity reads a null
        // members list as the single-chat case.
        if (protocolMembers != null && protocolMembers.size() > 0) {
            users = new ArrayList<>();
            for (com.belrebex.protocol.groupstruct.GroupUser user : protocolMembers) {
                users.add(new GroupUser(user.getUserId(), user.getUserName()));
            }
        }

        return users;
    }

    public static class GroupUser implements Serializable {
        private String userId;
        private String username;

        public GroupUser(String userId, String username) {
            this.userId = userId;
            this.username = username;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public String mid;
    public String cid;
    public String name;
    public int type;
    public String message;
    public long sendTime;
    public List<GroupUser> members;

    @Override
    public int compareTo(SimpleMessage another) {
        if (another != null) {
            // The arguments are swapped so the sort runs descending. For example, this.sendTime
            // 100 against another.sendTime 200 gives Long.compare(200, 100) = 1, so the newer
            // message comes first.
            return Long.compare(another.sendTime, this.sendTime);
        }
        // A null argument makes this object compare as smaller, so it sorts ahead of null.
        return -1;
    }
}
