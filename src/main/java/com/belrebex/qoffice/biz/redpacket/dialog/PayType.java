package com.belrebex.qoffice.biz.redpacket.dialog;

/**
 * How a red packet is paid: from the balance, by WeChat or by Alipay.
 */
public enum PayType {
    PAY_RED_WITHOUT_PASSWORD, //从零钱内支付(零钱为免密支付)
    PAY_RED_NOT_ENOUGH, //零钱余额不足
    PAY_RED,    //从零钱内支付
    PAY_WX, //通过微信支付
    PAY_ALI //通过支付宝支付
}
