/*
 * Pass-through page with no layout of its own. onCreate builds a plain-text ACTION_SEND intent,
 * opens the system chooser titled with the share label, and finishes at once so nothing of this
 * page is shown.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

/**
 * 分享应用：打开系统分享面板发出应用介绍和下载链接，本页随即关闭。
 */
public class ShareActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The share text template takes two arguments: the app name, then the invite URL.
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getString(R.string.app_name), UbanUrls.inviteFriendsUrl));
        startActivity(Intent.createChooser(send, getString(R.string.setting_share)));
        finish();
    }
}
