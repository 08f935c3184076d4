/*
 * Carries the screen-mirroring connection status as a public int.
 */
package com.belrebex.core.eventbus;

/**
 * 投屏连接状态。
 */
public class EventMirrorStatus {

    public int status;

    public EventMirrorStatus(int status) {
        this.status = status;
    }
}
