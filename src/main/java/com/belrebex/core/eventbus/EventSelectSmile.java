/*
 * A single public flag, false until the sender sets it.
 */
package com.belrebex.core.eventbus;

/**
 * 聊天页表情选择是否可用。
 */
public class EventSelectSmile {

    public boolean enable;
}
