package com.belrebex.core.eventbus;

/**
 * 组织信息已更新。
 */
public class EventOrgUpdated {
}
