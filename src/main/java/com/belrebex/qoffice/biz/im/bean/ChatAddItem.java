package com.belrebex.qoffice.biz.im.bean;

/**
 * One entry of the chat's "+" panel: what it does (id), its icon and its label.
 */
public class ChatAddItem {

    public int id;
    public int iconRes;
    public String name;

    public ChatAddItem(int id, int iconRes, String name) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
    }
}
