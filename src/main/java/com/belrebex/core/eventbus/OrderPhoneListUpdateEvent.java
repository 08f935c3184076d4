package com.belrebex.core.eventbus;

/**
 * 预约电话会议列表变了。
 */
public class OrderPhoneListUpdateEvent {
}
