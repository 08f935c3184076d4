/*
 * Receives login and logout outcomes, each as a long error code.
 */
package com.chinamobile.ysx;

public interface YSXSdkAuthenticationListener {
    void onYsxSDKLoginResult(long errorCode);

    void onYsxSDKLogoutResult(long errorCode);
}
