/*
 * Public fields with no constructor: isFinish starts false and errorMsg null.
 */
package com.belrebex.core.eventbus;

/**
 * 退出登录。isFinish 表示主动退出，errorMsg 为被动下线的原因。
 */
public class EventLogout {

    public boolean isFinish;
    public String errorMsg;
}
