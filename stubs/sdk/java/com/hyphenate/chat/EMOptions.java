// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat.EMOptions).
package com.hyphenate.chat;

public class EMOptions {
    String miPushAppId;
    String miPushAppKey;
    String huaweiPushAppId;
    boolean acceptInvitationAlways = true;
    boolean autoLogin = true;

    public void setMipushConfig(String appId, String appKey) {
        this.miPushAppId = appId;
        this.miPushAppKey = appKey;
    }

    public void setHuaweiPushAppId(String appId) {
        this.huaweiPushAppId = appId;
    }

    public void setAcceptInvitationAlways(boolean value) {
        this.acceptInvitationAlways = value;
    }

    /**
     * Only stored here: the EMClient stub ignores autoLogin and never logs in, while the SDK signs
     * a previously logged-in user back in at init.
     */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
