/*
 * Holds one red packet as the client shows it, filled by RedPacketMapperImpl.ace2Vo from the
 * protocol RedPacketDetail, plus queries derived for the view. The per-user questions (fromMe,
 * moneyIntoAccount, pickMoney) compare user ids with AccountManager's current user, so their
 * answers depend on who is logged in. The share list subRedPackets is scanned by moneyIntoAccount,
 * pickMoney and nobodyOpen. In those scans an openTime above 0 marks a share as taken. Type and
 * status are raw int codes, tested by the type predicates and by showOverdue.
 */
package com.belrebex.qoffice.biz.redpacket.model;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class RedPacketDetailVO {

    /**
     * Not copied by RedPacketMapperImpl.ace2Vo, so it stays 0 unless setId is called.
     */
    private long id;
    /**
     * Raw code tested by isSingleType (1), isLuckType (2), isBelongType (3) and isLocationType
     * (4); only codes 3 and 4 give eachMoney a division instead of 0.
     */
    private int type;
    //总金额
    private long totalMoney;
    //内容
    private String content;
    //红包创建人
    private RedUserVO fromUser;
    //红包状态
    private int status;
    //红包创建人所在组织
    private long orgId;
    //红包所在群组
    private long groupId;
    //位置信息
    private RedPacketLocationVO rplInfo;
    //子红包
    private List<SubRedPacketDetailVO> subRedPackets;

    //已领取的总金额
    private long openMoney;
    //总红包数
    private long totalNum;
    //已经领取的红包数
    private long openNum;
    //发红包的时间戳
    private long sendTime;
    //是否过期
    private boolean isDup;
    //过期时间
    private long dupTime;

    /**
     * True only when a sender is present and its uid equals the logged-in user's id; a packet with
     * no fromUser is never counted as mine.
     */
    public boolean fromMe() {
        return fromUser != null && StringUtils.isEqual(AccountManager.getInstance().getUserId(), fromUser.getUid());
    }

    /**
     * 领到的钱是否已入账
     */
    public boolean moneyIntoAccount() {
        // Returns the flag of the first share owned by the current user even if its openTime is 0,
        // unlike pickMoney, which also needs the share to be opened; if no share is owned, the
        // result is false.
        if (CollectionUtils.isNotEmpty(subRedPackets)) {
            for (SubRedPacketDetailVO vo : subRedPackets) {
                if (vo.belongMe()) {
                    return vo.getIsAddAccount();
                }
            }
        }
        return false;
    }

    /**
     * 获取自己领的钱
     */
    public long pickMoney() {
        // Needs both ownership and an openTime above 0; e.g. a share of 88 owned by me with
        // openTime 0 yields 0, not 88.
        if (CollectionUtils.isNotEmpty(subRedPackets)) {
            for (SubRedPacketDetailVO vo : subRedPackets) {
                if (vo.belongMe() && vo.getOpenTime() > 0) {
                    return vo.getMoney();
                }
            }
        }
        return 0;
    }

    public long eachMoney() {
        if (isLocationType() || isBelongType()) {
            // Integer division truncates: totalMoney 100 over totalNum 3 gives 33 each. totalNum
            // must be nonzero here, or the division throws ArithmeticException.
            return totalMoney / totalNum;
        } else {
            return 0;
        }
    }

    /**
     * 红包是否没人领
     */
    public boolean nobodyOpen() {
        // An empty share list counts as unopened; otherwise any one share with openTime above 0
        // makes the answer false.
        if (CollectionUtils.isEmpty(subRedPackets)) {
            return true;
        } else {
            for (SubRedPacketDetailVO vo : subRedPackets) {
                if (vo.getOpenTime() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when isDup is set and status is anything but 3; isDup alone is not enough.
     */
    public boolean showOverdue() {
        // 已过期且未领完
        return isDup && status != 3;
    }

    public boolean isBelongType() {
        return type == 3;
    }

    public boolean isLuckType() {
        return type == 2;
    }

    public boolean isSingleType() {
        return type == 1;
    }

    public boolean isLocationType() {
        return type == 4;
    }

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

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RedUserVO getFromUser() {
        return fromUser;
    }

    public void setFromUser(RedUserVO fromUser) {
        this.fromUser = fromUser;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public RedPacketLocationVO getRplInfo() {
        return rplInfo;
    }

    public void setRplInfo(RedPacketLocationVO rplInfo) {
        this.rplInfo = rplInfo;
    }

    public List<SubRedPacketDetailVO> getSubRedPackets() {
        return subRedPackets;
    }

    public void setSubRedPackets(List<SubRedPacketDetailVO> subRedPackets) {
        this.subRedPackets = subRedPackets;
    }

    public long getOpenMoney() {
        return openMoney;
    }

    public void setOpenMoney(long openMoney) {
        this.openMoney = openMoney;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }

    public long getOpenNum() {
        return openNum;
    }

    public void setOpenNum(long openNum) {
        this.openNum = openNum;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean getIsDup() {
        return isDup;
    }

    public void setIsDup(boolean dup) {
        isDup = dup;
    }

    public long getDupTime() {
        return dupTime;
    }

    public void setDupTime(long dupTime) {
        this.dupTime = dupTime;
    }
}
