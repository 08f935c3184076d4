/*
 * isDel is false unless the sender sets it.
 */
package com.belrebex.core.eventbus;

/**
 * 成员信息变了，isDel 表示成员已删除。
 */
public class EventUserInfoChange {

    public boolean isDel;
}
