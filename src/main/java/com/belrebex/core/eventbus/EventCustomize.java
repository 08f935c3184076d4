/*
 * Holds the type of the updated content in a public int.
 */
package com.belrebex.core.eventbus;

/**
 * 广告、开屏等定制内容已更新，type 为内容种类（-1 表示全部）。
 */
public class EventCustomize {

    public int type;

    public EventCustomize(int type) {
        this.type = type;
    }
}
