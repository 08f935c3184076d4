/*
 * Single callback that receives the finished LoginResult object.
 */
package com.chinamobile.ysx.auther;

public interface YSXLoginResultListener {
    void onLoginResult(LoginResult loginResult);
}
