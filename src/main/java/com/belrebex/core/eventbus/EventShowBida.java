package com.belrebex.core.eventbus;

/**
 * 显示必达消息。
 */
public class EventShowBida {
}
