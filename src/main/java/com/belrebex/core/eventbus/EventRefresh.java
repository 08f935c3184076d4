/*
 * Single public field; url stays null unless the sender sets it.
 */
package com.belrebex.core.eventbus;

/**
 * 刷新网页，url 不为空时加载该地址。
 */
public class EventRefresh {

    public String url;
}
