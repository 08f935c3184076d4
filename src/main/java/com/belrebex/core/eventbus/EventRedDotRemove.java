package com.belrebex.core.eventbus;

/**
 * 红点已清除。
 */
public class EventRedDotRemove {
}
