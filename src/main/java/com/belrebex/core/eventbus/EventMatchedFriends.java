/*
 * Carries the matched friend count, fixed at construction and read through getCount.
 */
package com.belrebex.core.eventbus;

/**
 * 手机通讯录中匹配到的好友数。
 */
public class EventMatchedFriends {

    private int count;

    public EventMatchedFriends(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
