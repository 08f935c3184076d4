package com.belrebex.qoffice.biz.redpacket.model;

import java.util.List;

/**
 * One page of my received (receive) or sent red packets, with the totals over all of them: the
 * money (fen), how many, how many times I was luckiest, and the received money still waiting for
 * an Alipay account (unEnterMoney).
 */
public class RedPacketRecordsDetailVO {
    private boolean receive;
    private long totalMoney;
    private int num;
    private int bestNum;
    private long unEnterMoney;
    private List<RedPacketRecordVO> recordVOS;

    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getBestNum() {
        return bestNum;
    }

    public void setBestNum(int bestNum) {
        this.bestNum = bestNum;
    }

    public long getUnEnterMoney() {
        return unEnterMoney;
    }

    public void setUnEnterMoney(long unEnterMoney) {
        this.unEnterMoney = unEnterMoney;
    }

    public List<RedPacketRecordVO> getRecordVOS() {
        return recordVOS;
    }

    public void setRecordVOS(List<RedPacketRecordVO> recordVOS) {
        this.recordVOS = recordVOS;
    }
}
