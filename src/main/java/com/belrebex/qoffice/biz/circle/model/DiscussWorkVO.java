/*
 * Work discussion post: the base content plus a title and a list of specially reminded users,
 * reported as feed type 3. The list stays null until it is set.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.List;

/**
 * 工作讨论（类型 3）：标题和特别提醒的人。
 */
public class DiscussWorkVO extends FeedBaseVO {
    private String title;
    private List<SimpleUser> specialUsers;

    @Override
    public int getFeedType() {
        return 3;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SimpleUser> getSpecialUsers() {
        return specialUsers;
    }

    public void setSpecialUsers(List<SimpleUser> specialUsers) {
        this.specialUsers = specialUsers;
    }
}
