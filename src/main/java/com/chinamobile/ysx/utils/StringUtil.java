package com.chinamobile.ysx.utils;

public class StringUtil {

    /** True for null, "" and the text "null". */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /** Two nulls count as the same. */
    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
