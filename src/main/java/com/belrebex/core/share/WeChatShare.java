package com.belrebex.core.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.eventbus.EventWeixinAuth;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shares to WeChat friends (session) or Moments (timeline) through WeChat's own share screens, and
 * starts WeChat pay. No WeChat open SDK is built in: pay answers "unpaid" at once.
 */
public class WeChatShare {

    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String SESSION_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * What pay() posts as EventWeixinAuth.payInfo: WeChat's "not paid" answer.
     */
    public static final String PAY_UNPAID = "{\"errCode\":-2,\"errStr\":\"unpaid\"}";

    private static final WeChatShare instance = new WeChatShare();

    public static WeChatShare getInstance() {
        return instance;
    }

    private WeChatShare() {
    }

    /**
     * Shares a link card: to a friend when isSession, else to Moments. picUrl is not used by the
     * share screens, which take text only.
     */
    public void share(Context context, boolean isSession, String title, String desc, String picUrl, String link) {
        if (!checkInstalled(context)) {
            return;
        }
        ShareIntents.sendText(context, WECHAT_PACKAGE, isSession ? SESSION_UI : null, title,
                ShareIntents.text(title, desc, link));
    }

    public void shareToWeChat(Activity activity, boolean isSession, String title, String content, Bitmap thumb, String url) {
        share(activity, isSession, title, content, null, url);
    }

    public void shareToWeChat(Activity activity, boolean isSession, String title, String content, String imageUrl, String url) {
        share(activity, isSession, title, content, imageUrl, url);
    }

    public void shareImage(Activity activity, boolean isSession, Bitmap bitmap) {
        if (!checkInstalled(activity)) {
            return;
        }
        ShareIntents.sendImage(activity, WECHAT_PACKAGE, isSession ? SESSION_UI : TIMELINE_UI, bitmap);
    }

    /**
     * Pays an order in WeChat. The result comes back as EventWeixinAuth; without WeChat pay here it
     * is always PAY_UNPAID.
     */
    public void pay(String payUrl) {
        EventWeixinAuth event = new EventWeixinAuth();
        event.payInfo = PAY_UNPAID;
        EventBus.getDefault().post(event);
    }

    private boolean checkInstalled(Context context) {
        if (ShareIntents.isInstalled(context, WECHAT_PACKAGE)) {
            return true;
        }
        ToastUtils.showToast(context, context.getString(R.string.no_wechat));
        return false;
    }

    /**
     * Loads the picture at the given address off the main thread and hands it to onBitmapReady
     * (null when it cannot be loaded).
     */
    public static class BitmapLoadTask extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... urls) {
            if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) {
                return null;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            onBitmapReady((Bitmap) result);
        }

        protected void onBitmapReady(Bitmap bitmap) {
        }
    }
}
