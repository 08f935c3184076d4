package com.belrebex.core.eventbus;

/**
 * 收到好友相关推送。
 */
public class EventFriendPush {
}
