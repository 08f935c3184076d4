package com.belrebex.qoffice.biz.friends.data;

/**
 * Where a friend request comes from; the text is what the request tells the other side.
 */
public enum FriendSource {
    SOURCE_NULL(""),
    SOURCE_MOBILE("手机通讯录"),
    SOURCE_NET("搜索手机号"),
    SOURCE_CONTACTS("通讯录"),
    SOURCE_TRIB("群聊"),
    SOURCE_SCAN("扫一扫");

    private final String text;

    FriendSource(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
