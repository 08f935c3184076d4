package com.belrebex.qoffice.biz.redpacket.model;

import java.io.Serializable;

/**
 * One row of my red-packet records: the packet id (also the paging cursor), its type, when it
 * was sent and the money (fen).
 */
public class RedPacketRecordVO implements Serializable {
    private long id;
    private int type;
    private long sendTime;
    private long money;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }
}
