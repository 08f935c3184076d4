package com.belrebex.core.eventbus;

/**
 * 共享组织加载完成。
 */
public class EventShareOrgLoaded {
}
