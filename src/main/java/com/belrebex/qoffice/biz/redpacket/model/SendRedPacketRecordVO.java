package com.belrebex.qoffice.biz.redpacket.model;

/**
 * A packet I sent: how many shares, how many were taken, status (1 created but not paid, 2 sent,
 * 3 all taken) and whether it expired (isDup).
 */
public class SendRedPacketRecordVO extends RedPacketRecordVO {
    private int count;
    private int getCount;
    private int status;
    private boolean isDup;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGetCount() {
        return getCount;
    }

    public void setGetCount(int getCount) {
        this.getCount = getCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsDup() {
        return isDup;
    }

    public void setIsDup(boolean isDup) {
        this.isDup = isDup;
    }
}
