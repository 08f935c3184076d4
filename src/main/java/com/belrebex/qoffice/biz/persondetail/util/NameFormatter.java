/*
 * Turns a raw name or address header into a short display name.
 */
package com.belrebex.qoffice.biz.persondetail.util;

import android.text.TextUtils;

/**
 * 显示用的人名：去掉两端空白和引号，形如 "张三 <a@b.com>" 时只留名字，只有邮件地址时取 @ 前的部分。
 */
public class NameFormatter {

    public static String format(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String result = name.trim();
        int angle = result.indexOf('<');
        if (angle > 0) {
            result = result.substring(0, angle).trim();
        } else if (angle == 0) {
            int close = result.indexOf('>');
            result = (close > 0 ? result.substring(1, close) : result.substring(1)).trim();
        }
        result = ContactHelper2.stripQuotes(result);
        if (result != null && result.indexOf('@') > 0 && !result.contains(" ")) {
            result = result.substring(0, result.indexOf('@'));
        }
        return result;
    }
}
