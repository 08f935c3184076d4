package com.belrebex.core.common.jsbridge.model;

/**
 * One choice of a list shown for a page or a menu: the text shown and the value handed back.
 */
public class TextVo {
    private String text;
    private String value;

    public TextVo() {
    }

    public TextVo(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
