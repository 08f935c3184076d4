/*
 * Carries the latest friend request text in a public field.
 */
package com.belrebex.core.eventbus;

/**
 * 新的好友申请，content 为最后一条申请内容。
 */
public class EventNewFriend {

    public String content;

    public EventNewFriend(String content) {
        this.content = content;
    }
}
