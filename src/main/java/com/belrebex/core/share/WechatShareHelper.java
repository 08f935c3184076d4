package com.belrebex.core.share;

import android.app.Activity;

/**
 * Invitation links to WeChat, by the name the invite screen uses.
 */
public class WechatShareHelper {

    private static final WechatShareHelper instance = new WechatShareHelper();

    public static WechatShareHelper getInstance() {
        return instance;
    }

    public void shareWebPage(Activity activity, boolean isSession, String title, String desc, String picUrl, String link) {
        WeChatShare.getInstance().share(activity, isSession, title, desc, picUrl, link);
    }
}
