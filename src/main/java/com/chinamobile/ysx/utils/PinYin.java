package com.chinamobile.ysx.utils;

import com.belrebex.component.util.pinyin.PinyinHelper;

public class PinYin {

    /** Full pinyin in lower case, other characters kept; "" for null. */
    public static String getPinYin(String text) {
        return PinyinHelper.getPinyin(text);
    }
}
