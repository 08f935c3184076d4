package com.belrebex.core.eventbus;

/**
 * 工作页应用列表变了。
 */
public class EventUpdateWork {
}
