/*
 * Single callback receiving the text of the picked row.
 */
package com.belrebex.qoffice.biz.vote.view;

/**
 * ChooseType 选定一项时回调其文字
 */
public interface ChooseTypeListener {

    void onSelected(String text);
}
