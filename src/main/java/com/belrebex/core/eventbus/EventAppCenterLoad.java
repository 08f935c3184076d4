package com.belrebex.core.eventbus;

/**
 * 应用中心的应用已写入本地库。
 */
public class EventAppCenterLoad {
}
