package com.belrebex.core.eventbus;

/**
 * 本人头像或名字变了。
 */
public class EventHeadChange {
}
