/*
 * Describes one data card: its id, name, action URLs, data endpoint, clicked flag, show type and
 * image URL. The card's identity rests on its id alone.
 */
package com.belrebex.qoffice.biz.work.model;

public class DataCardVo {
    private long cardId;//卡片ID
    private String cardName;//卡片名称
    private String moreAction;//查看更多(URL)
    private String clickAction;//点击行为(URL)
    private String cardData;//卡片数据(接口名)
    private int clicked;//是否点击过该卡片
    private int showType;//1:列表形式   2:图表形式
    private String imgUrl;//展示图片url


    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getMoreAction() {
        return moreAction;
    }

    public void setMoreAction(String moreAction) {
        this.moreAction = moreAction;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public String getCardData() {
        return cardData;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public int getClicked() {
        return clicked;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Equality looks only at cardId, so two cards with the same id but different names or URLs are
     * equal, and every other field can change without affecting equals, hashCode or set
     * membership.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataCardVo that = (DataCardVo) o;

        return cardId == that.cardId;
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int by XOR of its upper and lower 32 bits; this stays
        // consistent with equals because both use only cardId.
        return (int) (cardId ^ (cardId >>> 32));
    }
}
