/*
 * Collects small static helpers for the work circle. They join user names into one string, compare
 * an id with the logged-in user, and pick a feed's last comment. They also hold a process-wide
 * enabled flag and build a SimpleUser for the current account from AccountManager.
 */
package com.belrebex.qoffice.biz.circle.helper;

import android.text.TextUtils;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class CircleHelper {

    /**
     * Process-wide flag, false until setEnabled is called.
     */
    private static boolean enabled;

    /**
     * Appends each user's toString with a trailing comma, then drops the final comma. For example,
     * users "a" and "b" build "a,b," and return "a,b". A null list returns an empty string.
     */
    public static String joinUsers(List<SimpleUser> users) {
        final StringBuilder builder = new StringBuilder();
        if (users != null) {
            for (SimpleUser user : users) {
                builder.append(user).append(",");
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    /**
     * Returns false for null or empty ids without consulting AccountManager. Otherwise it compares
     * exactly with the current user id.
     */
    public static boolean isCurrentUser(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            final AccountManager accountManager = AccountManager.getInstance();
            return userId.equals(accountManager.getUserId());
        }
        return false;
    }

    /**
     * Returns null when the feed is null or has no comments. Otherwise it returns the element at
     * the highest index of the comment list.
     */
    public static CommentVO getLastComment(FeedVO feed) {
        CommentVO lastComment = null;
        if (feed != null && !CollectionUtils.isEmpty(feed.getCommentList())) {
            final int size = feed.getCommentList().size();
            lastComment = feed.getCommentList().get(size - 1);
        }
        return lastComment;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        CircleHelper.enabled = enabled;
    }

    /**
     * Builds a new SimpleUser on every call from the id and name AccountManager holds at that
     * moment.
     */
    public static SimpleUser getCurrentUser() {
        AccountManager man = AccountManager.getInstance();
        return new SimpleUser(man.getUserId(), man.getUserName());
    }
}
