package com.belrebex.core.eventbus;

/**
 * 常用工具进入编辑模式。
 */
public class EventCommonToolEdit {
}
