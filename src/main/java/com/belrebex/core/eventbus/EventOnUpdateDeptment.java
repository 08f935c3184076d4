package com.belrebex.core.eventbus;

/**
 * 部门成员已更新。
 */
public class EventOnUpdateDeptment {
}
