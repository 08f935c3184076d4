/*
 * Carries the ad image address and its click action, both set at construction.
 */
package com.belrebex.core.eventbus;

/**
 * 显示推送的广告：图片地址和点击动作（JSON）。
 */
public class EventShowAd {

    public String image;
    public String action;

    public EventShowAd(String image, String action) {
        this.image = image;
        this.action = action;
    }
}
