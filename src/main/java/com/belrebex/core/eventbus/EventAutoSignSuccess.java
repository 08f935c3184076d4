/*
 * Carries the outcome of a successful auto sign-in; its three values are set only by the
 * constructor and read through getters.
 */
package com.belrebex.core.eventbus;

/**
 * 自动签到成功：提示类型、签到时间和跳转地址。
 */
public class EventAutoSignSuccess {

    private int type;
    private long time;
    private String url;

    public EventAutoSignSuccess(int type, long time, String url) {
        this.type = type;
        this.time = time;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
