/*
 * Public fields type, roomId and bId, all set by the sender.
 */
package com.belrebex.core.eventbus;

/**
 * 会议室预订变化，type 为变化种类。
 */
public class EventRoom {

    public int type;
    public long roomId;
    public long bId;
}
