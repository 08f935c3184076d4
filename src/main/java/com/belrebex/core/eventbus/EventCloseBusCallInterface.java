package com.belrebex.core.eventbus;

/**
 * 关闭正在显示的来电界面。
 */
public class EventCloseBusCallInterface {
}
