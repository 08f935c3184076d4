package com.belrebex.component.util;

/**
 * 电话号码显示。
 */
public class PhoneUtils {

    /**
     * 第 4 到第 8 位显示为 *，规则同 ClipboardUtils.maskMiddle。
     */
    public static String maskMiddle(String phone) {
        return ClipboardUtils.maskMiddle(phone);
    }
}
