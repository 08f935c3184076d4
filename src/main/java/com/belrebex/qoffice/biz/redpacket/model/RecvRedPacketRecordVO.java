package com.belrebex.qoffice.biz.redpacket.model;

/**
 * A packet I received: who sent it, and getStatus 1 not yet in an account, 2 paid into my
 * account, 3 expired.
 */
public class RecvRedPacketRecordVO extends RedPacketRecordVO {
    private RedUserVO fromUser;
    private int getStatus;

    public RedUserVO getFromUser() {
        return fromUser;
    }

    public void setFromUser(RedUserVO fromUser) {
        this.fromUser = fromUser;
    }

    public int getGetStatus() {
        return getStatus;
    }

    public void setGetStatus(int getStatus) {
        this.getStatus = getStatus;
    }
}
