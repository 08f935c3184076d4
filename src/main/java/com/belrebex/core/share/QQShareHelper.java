package com.belrebex.core.share;

import android.app.Activity;

/**
 * Invitation links to QQ, by the name the invite screen uses.
 */
public class QQShareHelper {

    private static final QQShareHelper instance = new QQShareHelper();

    public static QQShareHelper getInstance() {
        return instance;
    }

    public void shareWebPage(Activity activity, String title, String desc, String picUrl, String link) {
        QqShare.getInstance().share(activity, title, desc, picUrl, link);
    }
}
