package com.belrebex.core.eventbus;

/**
 * 网络连接状态变了。
 */
public class EventNetworkChanged {
}
