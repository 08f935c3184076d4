package com.belrebex.core.eventbus;

/**
 * 轨迹记录状态变了。
 */
public class EventTrailRecord {
}
