package com.belrebex.core.eventbus;

/**
 * 自动签到已触发（提示类型 1）。
 */
public class EventAutoSign {
}
