package com.belrebex.core.eventbus;

/**
 * 应用回到前台，但不做同步保存。
 */
public class EventEntryForegroundNotSave {
}
