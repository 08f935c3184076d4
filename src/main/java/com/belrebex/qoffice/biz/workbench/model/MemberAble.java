/*
 * Declares the uid and name that member lists read to draw an avatar and label.
 */
package com.belrebex.qoffice.biz.workbench.model;

/**
 * 可显示为一个成员（头像、名字）的对象。
 */
public interface MemberAble {

    String getUid();

    String getName();
}
