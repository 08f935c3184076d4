package com.belrebex.core.eventbus;

/**
 * 通讯录搜索索引建立完毕。
 */
public class EventContactsIndexEnd {
}
