/*
 * Carries the app id, organisation id and new red-dot count.
 */
package com.belrebex.core.eventbus;

/**
 * 应用红点数变了。
 */
public class EventShowReddot {

    public String appId;
    public long orgId;
    public int count;

    public EventShowReddot(String appId, long orgId, int count) {
        this.appId = appId;
        this.orgId = orgId;
        this.count = count;
    }
}
