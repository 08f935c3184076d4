package com.belrebex.core.common.jsbridge.model;

/**
 * One choice of a list shown for a page or a menu: the text shown, the value handed back, and
 * whether it is marked with a red dot.
 */
public class TextVo {
    private String text;
    private String value;
    private boolean showDot;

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

    /**
     * A red dot beside the choice (a service now available).
     */
    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
