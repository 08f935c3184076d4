package com.belrebex.core.eventbus;

/**
 * 切换到日程页。
 */
public class EventGoSchedule {
}
