/*
 * Carries one card between screens as Serializable fields and keeps the content as the raw
 * CardContent JSON string. The name, remark and item getters each reparse that string on every
 * call, so callers reading many fields may parse it once with CardContent.parse instead.
 * RolodexInfoFromDb goes the other way and builds a database row from the id, group, avatar and
 * time.
 */
package com.belrebex.qoffice.biz.rolodex.model;

import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.data.CardContent;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑和查看名片用的名片：id、分组、头像地址、创建时间和内容（CardContent 的 JSON）。
 */
public class RolodexInfoVo implements Serializable {

    /**
     * Kept as a string; RolodexInfoFromDb parses it to a long row id.
     */
    private String cardId;
    private long groupId;
    private String headAddress;
    private String createDate;
    private String content;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /** 头像在名片服务上的地址。 */
    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    /** 与 getHeadAddress 相同：名片头像的地址。 */
    public String getAddress() {
        return headAddress;
    }

    /** 加载头像用的地址（与头像地址相同）。 */
    public String getHeadImagePath() {
        return headAddress;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        // Null or invalid content parses to blank content, so this returns "" rather than null.
        return CardContent.parse(content).getName();
    }

    public String getRemarks() {
        return CardContent.parse(content).getRemark();
    }

    /** 类型 type（1 到 6）的各项。 */
    public List<RolodexItemVo> getListByType(int type) {
        // Returns a new list parsed from the content on each call, so editing it does not change
        // content; setContent with new JSON is needed for that.
        return CardContent.parse(content).getItems(type);
    }

    /** 转成本地库里的一行（各列由内容填出）。 */
    public RolodexInfo RolodexInfoFromDb() {
        RolodexInfo info = new RolodexInfo();
        // A null or empty id leaves the row id unset, and a non-numeric one such as "abc" sets it
        // explicitly to null.
        if (cardId != null && !cardId.isEmpty()) {
            try {
                info.setRolodexId(Long.parseLong(cardId));
            } catch (NumberFormatException e) {
                info.setRolodexId(null);
            }
        }
        info.setGroupId(groupId);
        info.setAvatar(headAddress);
        info.setTime(createDate);
        return info;
    }
}
