package com.belrebex.component.util;

/**
 * 好友消息类型。
 */
public class FriendConstants {

    /** 对方发来的好友申请 */
    public static final short REQUEST = 0;
}
