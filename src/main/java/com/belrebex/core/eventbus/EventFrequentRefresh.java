package com.belrebex.core.eventbus;

/**
 * 常用联系人变了，列表需要重新加载。
 */
public class EventFrequentRefresh {
}
