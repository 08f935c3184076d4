/*
 * Carries the web login state as one public flag.
 */
package com.belrebex.core.eventbus;

/**
 * 网页端登录状态变了。
 */
public class EventWebLogin {

    public boolean isLogin;
}
