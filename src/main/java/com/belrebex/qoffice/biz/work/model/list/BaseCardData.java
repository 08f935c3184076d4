/*
 * Generic wrapper shared by the work page's data cards: display fields plus a cardData payload
 * whose type is chosen by T. Every field is plain get/set with no checks.
 */
package com.belrebex.qoffice.biz.work.model.list;

/**
 * 工作页数据卡片的公共部分：名称、展示方式、是否需要请求网络，以及卡片自身的数据
 *
 * @param <T> 卡片数据类型
 */
public class BaseCardData<T> {
    private String name;
    /**
     * 0:加载中 1:示例数据 2:加载失败 3:正常数据
     */
    private int showType;
    /**
     * A new instance has needRequest false and showType 0, which the showType comment lists as
     * loading; clicked also starts at 0.
     */
    private boolean needRequest;
    private int clicked;
    private String moreAction;
    private String clickAction;
    private String imgUrl;
    /**
     * Typed by T, so getCardData returns the payload without a cast; it is null until set.
     */
    private T cardData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isNeedRequest() {
        return needRequest;
    }

    public void setNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    public int getClicked() {
        return clicked;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public T getCardData() {
        return cardData;
    }

    public void setCardData(T cardData) {
        this.cardData = cardData;
    }
}
