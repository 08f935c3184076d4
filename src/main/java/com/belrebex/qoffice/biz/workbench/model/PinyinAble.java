/*
 * Declares a readable and writable pinyin string property.
 */
package com.belrebex.qoffice.biz.workbench.model;

/**
 * 拼音接口
 */

public interface PinyinAble {
    String getPinyin();

    void setPinyin(String pinyin);
}
