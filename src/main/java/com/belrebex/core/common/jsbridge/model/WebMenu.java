package com.belrebex.core.common.jsbridge.model;

/**
 * A title bar menu entry a page sets with native://menu: its name, the native:// action it runs,
 * and an unread count shown as a dot.
 */
public class WebMenu {
    private String name;
    private String action;
    private int unreadCount;

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
