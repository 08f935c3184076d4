/*
 * Carries whether the scan login succeeded.
 */
package com.belrebex.core.eventbus;

/**
 * 扫码登录的结果。
 */
public class EventQrcodeSuccess {

    public boolean isSuccess;

    public EventQrcodeSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
