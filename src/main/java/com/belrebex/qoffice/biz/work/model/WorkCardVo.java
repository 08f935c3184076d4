/*
 * Wraps one card on the work screen, which can be an app group, a data card, the data-board area
 * or another area, with cardType deciding which payload counts. The query methods combine cardType
 * with the group's type or the card id to classify the card, choose its display name and decide
 * whether a data card is supported.
 */
package com.belrebex.qoffice.biz.work.model;

import com.belrebex.qoffice.biz.work.card.WorkCardHelper;

/**
 * 集合shortcutGroup和datacard通用对象
 */
public class WorkCardVo {
    public static final int TYPE_APP = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_DATA_AREA = 999; // 数据看板模块
    public static final int TYPE_OTHER = 3;//定制区域或者运营区域


    private int cardType;//卡片类型
    private ShortcutGroup group;//应用
    private DataCardVo datacard;//数据卡片

    public WorkCardVo() {
    }

    /**
     * Sets only the type; group and datacard stay null, so isAd and the other group checks return
     * false until setGroup is called.
     */
    public WorkCardVo(int cardType) {
        this.cardType = cardType;
    }

    public WorkCardVo(ShortcutGroup group) {
        this.cardType = TYPE_APP;
        this.group = group;
        // Fills the unused side with an empty DataCardVo whose cardId is 0, so datacard is
        // non-null for app cards and still takes part in equals.
        datacard=new DataCardVo();
    }

    public WorkCardVo(DataCardVo datacard) {
        this.cardType = TYPE_DATA;
        this.datacard = datacard;
        group=new ShortcutGroup();
    }

    /**
     * 是否是个人工具
     */
    public boolean isCommonTool() {
        return cardType == TYPE_APP && group != null && group.getType() == ShortcutGroup.TYPE_TOOL;
    }

    /**
     * 是否是企业定制
     */
    public boolean isOrgCustom() {
        return cardType == TYPE_APP && group != null && group.getType() == ShortcutGroup.TYPE_OP;
    }


    /**
     * 是否是广告
     */
    public boolean isAd() {
        return cardType == TYPE_OTHER && group != null && group.getType() == ShortcutGroup.TYPE_AD;
    }

    /**
     * 判断数据卡片是否有效
     *
     * @return 是否有效
     */
    public boolean isValid() {
        // False only for a data card whose datacard is present and whose cardId
        // WorkCardHelper.isSupportedCard rejects; every other card counts as valid without calling
        // the helper.
        return cardType != TYPE_DATA || datacard == null || WorkCardHelper.isSupportedCard(datacard.getCardId());
    }


    public String getName() {
        // Chooses by type: the group name for an app card with a group, the card name for a data
        // card with a card, the fixed data-board label for TYPE_DATA_AREA, and an empty string
        // otherwise, so an app card with a null group gives "".
        return cardType == TYPE_APP && group != null ? group.getName() : cardType == TYPE_DATA && datacard != null ? datacard.getCardName() : cardType == TYPE_DATA_AREA ? "数据看板" : "";
    }


    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public ShortcutGroup getGroup() {
        return group;
    }

    public void setGroup(ShortcutGroup group) {
        this.group = group;
    }

    public DataCardVo getDatacard() {
        return datacard;
    }

    public void setDatacard(DataCardVo datacard) {
        this.datacard = datacard;
    }

    /**
     * group and datacard compare through their own equals, which use only shortCutGroupId and
     * cardId, so two app cards for the same group id are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorkCardVo that = (WorkCardVo) o;

        if (cardType != that.cardType) return false;
        if (group != null ? !group.equals(that.group) : that.group != null) return false;
        return datacard != null ? datacard.equals(that.datacard) : that.datacard == null;
    }

    @Override
    public int hashCode() {
        int result = cardType;
        result = 31 * result + (group != null ? group.hashCode() : 0);
        result = 31 * result + (datacard != null ? datacard.hashCode() : 0);
        return result;
    }
}
