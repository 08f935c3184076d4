/*
 * An immutable segment built by PinyinHelper.buildPinyinUnits; the matching code reads start and
 * end as offsets into the original text.
 */
package com.belrebex.component.util.pinyin;

/**
 * 名称拆分后的一段：一个汉字（isPinyin 为 true，pinyin 为其小写拼音），
 * 或一段连续的非汉字字符（isPinyin 为 false，pinyin 为其小写形式）。
 * start/end 为这一段在原字符串中的位置。
 */
public class PinyinUnit {

    public final boolean isPinyin;
    public final String original;
    public final String pinyin;
    public final int start;
    /**
     * Exclusive end, equal to start plus the length of original; for a Han unit it is start + 1.
     */
    public final int end;

    public PinyinUnit(boolean isPinyin, String original, String pinyin, int start) {
        this.isPinyin = isPinyin;
        this.original = original;
        this.pinyin = pinyin;
        this.start = start;
        this.end = start + original.length();
    }
}
