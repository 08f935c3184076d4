package com.belrebex.core.eventbus;

/**
 * 常用部门变了。
 */
public class EventFreqDepart {
}
