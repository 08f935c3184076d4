/*
 * Holds the returned content as a string, null until set.
 */
package com.belrebex.core.eventbus;

/**
 * 微信支付或授权返回，payInfo 为返回内容。
 */
public class EventWeixinAuth {

    public String payInfo;
}
