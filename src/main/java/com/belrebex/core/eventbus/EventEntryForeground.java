package com.belrebex.core.eventbus;

/**
 * 应用回到前台。
 */
public class EventEntryForeground {
}
