package com.belrebex.core.eventbus;

/**
 * 常用工具列表变了。
 */
public class EventUpdateTools {
}
