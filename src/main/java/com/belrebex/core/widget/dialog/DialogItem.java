package com.belrebex.core.widget.dialog;

/**
 * ListDialog 的一个条目：显示的文字和点击后的动作。
 */
public interface DialogItem {

    void onClick();

    String getShowText();
}
