/*
 * Holds one share of a red packet: its amount, the receiving user, when it was opened and two
 * flags, built by RedPacketMapperImpl.subAce2Vo and read by RedPacketDetailVO's per-user queries.
 */
package com.belrebex.qoffice.biz.redpacket.model;

import com.belrebex.component.util.StringUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class SubRedPacketDetailVO {

    private long     money;
    private RedUserVO user;
    // 领取时间, 0表示未领取
    private long openTime;
    // 是否是手气最佳
    private boolean isBest;
    // 是否入账
    private boolean isAddAccount;

    /**
     * Compares the share's user uid with the logged-in user's id; a share with no user never
     * belongs to me.
     */
    public boolean belongMe() {
        return user != null && StringUtils.isEqual(user.getUid(), AccountManager.getInstance().getUserId());
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public RedUserVO getUser() {
        return user;
    }

    public void setUser(RedUserVO user) {
        this.user = user;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public boolean getIsBest() {
        return isBest;
    }

    public void setIsBest(boolean best) {
        isBest = best;
    }

    public boolean getIsAddAccount() {
        return isAddAccount;
    }

    public void setIsAddAccount(boolean addAccount) {
        isAddAccount = addAccount;
    }
}
