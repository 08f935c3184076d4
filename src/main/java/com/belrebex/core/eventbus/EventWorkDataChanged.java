/*
 * Carries a data id plus either a flag asking the receiver to fetch the count or a ready count.
 */
package com.belrebex.core.eventbus;

/**
 * 工作页某项数据（dataId）变了。只带 dataId 时由接收方重新请求数量；带 number 时直接使用该数量。
 */
public class EventWorkDataChanged {

    private int dataId;
    private int number;
    private boolean requestNet;

    /**
     * number stays 0 here; requestNet true tells receivers to fetch the count themselves.
     */
    public EventWorkDataChanged(int dataId) {
        this.dataId = dataId;
        this.requestNet = true;
    }

    /**
     * requestNet is false, so a number of 0 is a real count, not a missing one.
     */
    public EventWorkDataChanged(int dataId, int number) {
        this.dataId = dataId;
        this.number = number;
        this.requestNet = false;
    }

    public int getDataId() {
        return dataId;
    }

    public int getNumber() {
        return number;
    }

    public boolean isRequestNet() {
        return requestNet;
    }
}
