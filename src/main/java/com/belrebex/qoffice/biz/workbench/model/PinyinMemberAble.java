/*
 * Joins MemberAble and PinyinAble into one type with no members of its own.
 */
package com.belrebex.qoffice.biz.workbench.model;

public interface PinyinMemberAble extends MemberAble,PinyinAble{
}
