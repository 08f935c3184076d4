package com.belrebex.qoffice.biz.orderphonemeeting.model;

/**
 * One row of the phone meeting list. Types: 1/2/3 section headers (upcoming, over, cancelled),
 * 4/5/6 the "more" row of those sections, 7/8/9 a meeting in them.
 */
public class OrderListItemVo {
    private final int type;
    private final OrderPhoneVo orderPhoneVo;

    public OrderListItemVo(int type) {
        this(null, type);
    }

    public OrderListItemVo(OrderPhoneVo orderPhoneVo, int type) {
        this.orderPhoneVo = orderPhoneVo;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public OrderPhoneVo getOrderPhoneVo() {
        return orderPhoneVo;
    }
}
