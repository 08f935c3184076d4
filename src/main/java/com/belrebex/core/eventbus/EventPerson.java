/*
 * Public fields set by the sender; key starts null and isShowPhone false.
 */
package com.belrebex.core.eventbus;

/**
 * 个人详情页的操作：key 为选中的信息项，isShowPhone 为显示电话。
 */
public class EventPerson {

    public String key;
    public boolean isShowPhone;
}
