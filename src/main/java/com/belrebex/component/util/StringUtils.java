/*
 * Null-tolerant string checks, id validation, and a span builder that colors a string in two
 * parts. colorPrefix does the coloring, and its four other names only forward to it.
 */
package com.belrebex.component.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串判断与带颜色的文本。
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * null、空串或只含空白字符时为 true。
     */
    public static boolean isBlank(CharSequence text) {
        // Character.isWhitespace does not count the no-break space U+00A0, so a string made only
        // of those is not blank.
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 内容相同即相等；null 与空串视为相同。
     */
    public static boolean isEqual(String a, String b) {
        // Any mix of null and "" counts as equal; otherwise the comparison is exact and
        // case-sensitive, so " " differs from "".
        if (isEmpty(a)) {
            return isEmpty(b);
        }
        return a.equals(b);
    }

    /**
     * text 中含有 keyword（忽略大小写）时为 true；任一为 null 时为 false。
     */
    public static boolean containsText(String text, String keyword) {
        if (text == null || keyword == null) {
            return false;
        }
        // Lowercasing uses the default locale, and an empty keyword matches any non-null text.
        return text.toLowerCase().contains(keyword.toLowerCase());
    }

    /**
     * 空、非数字或不大于 0 的 id 为无效。
     */
    public static boolean isInvalidId(String id) {
        if (isEmpty(id)) {
            return true;
        }
        try {
            // Trimming accepts " 12 ". "0", "-5", "12a" and values past Long.MAX_VALUE, which
            // throw NumberFormatException, are all invalid.
            return Long.parseLong(id.trim()) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * 前 prefixLength 个字符用 prefixColor，其余用 restColor。例如 "985/1000"、3 使 "985" 着 prefixColor。
     */
    public static CharSequence colorPrefix(String text, int prefixLength, int prefixColor, int restColor) {
        if (text == null) {
            return "";
        }
        // Clamps the split to the range 0 to length. With "985/1000" (length 8), -1 colors all
        // eight characters with restColor and 20 colors them all with prefixColor; empty text gets
        // no span.
        int split = Math.max(0, Math.min(prefixLength, text.length()));
        SpannableString spannable = new SpannableString(text);
        if (split > 0) {
            spannable.setSpan(new ForegroundColorSpan(prefixColor), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (split < text.length()) {
            spannable.setSpan(new ForegroundColorSpan(restColor), split, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static CharSequence highlight(String text, int prefixLength, int prefixColor, int restColor) {
        return colorPrefix(text, prefixLength, prefixColor, restColor);
    }

    public static CharSequence formatColoredText(String text, int prefixLength, int prefixColor, int restColor) {
        return colorPrefix(text, prefixLength, prefixColor, restColor);
    }

    public static CharSequence getColoredText(String text, int prefixLength, int prefixColor, int restColor) {
        return colorPrefix(text, prefixLength, prefixColor, restColor);
    }

    public static CharSequence getColorSpannable(String text, int prefixLength, int prefixColor, int restColor) {
        return colorPrefix(text, prefixLength, prefixColor, restColor);
    }
}
